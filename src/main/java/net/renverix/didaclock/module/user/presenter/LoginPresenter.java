/*
 * Drives three login paths that all end in one server login. For QQ, the Tencent login listener
 * stores the returned token and open id, then requests the profile, whose listener builds an
 * AppUser. WeChat builds an AppUser from a SocialUser handed in by the view, and email sends the
 * account with a digested password. Every path calls submitUser, which logs in through the
 * LoginModel and, on success, saves the token and user JSON before notifying the view.
 */
package net.renverix.didaclock.module.user.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import net.renverix.didaclock.R;
import net.renverix.didaclock.bean.AppUser;
import net.renverix.didaclock.mvp.ResultCallback;
import net.renverix.didaclock.mvp.base.BasePresenter;
import net.renverix.didaclock.mvp.contract.ShopContract;
import net.renverix.didaclock.util.DigestUtils;
import net.renverix.didaclock.util.SessionUtils;

import com.elbbbird.android.socialsdk.model.SocialToken;
import com.elbbbird.android.socialsdk.model.SocialUser;

import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<ShopContract.UpdateView, ShopContract.LoginModel> implements
        ShopContract.ThirdPartyCallback {
    /**
     * Created once in init from the view's Context; QQ login, result handling and the profile
     * fetch all use this instance and the session it holds.
     */
    private Tencent         tencent;
    private IUiListener     loginListener;

    public LoginPresenter(ShopContract.UpdateView view, ShopContract.LoginModel model) {
        super(view, model);
        init();
    }

    /**
     * Must run before loginWithQQ or onActivityResult, which dereference both fields; the
     * constructor calls it right after super, so view is already set.
     */
    public void init() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", view.getContext());
        loginListener = new TencentLoginListener();
    }

    private class TencentLoginListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            Log.i("test", "onSuccess: ");
            try {
                // The cast assumes the SDK passes a JSONObject; any exception from the cast,
                // saveToken or the profile request is printed and nothing further happens.
                JSONObject json = (JSONObject) o;
                saveToken(json);
                // Runs after saveToken, so the session check in fetchUserInfo sees the newly
                // stored token.
                fetchUserInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            Log.i("test", "onError: " + uiError.errorCode + " errormessage "
                    + uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            Log.i("test", "onCancel: ");
        }
    }

    /**
     * Applies the token, expiry and open id only when all three are non-empty; a missing key makes
     * getString throw, which the empty catch absorbs, leaving the Tencent session unchanged.
     */
    private void saveToken(JSONObject json) {
        try {
            String token = json.getString("access_token");
            String expires = json.getString("expires_in");
            String openId = json.getString("openid");

            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty
                    (openId)) {
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }

    private void fetchUserInfo() {
        // Does nothing unless the session is valid, so an unsaved token ends the QQ flow here;
        // otherwise the profile arrives asynchronously in QQUserInfoListener.
        if (tencent != null && tencent.isSessionValid()) {
            UserInfo info = new UserInfo(view.getContext(), tencent.getQQToken());
            info.getUserInfo(new QQUserInfoListener());
        }
    }

    @Override
    public void loginWithQQ() {
        // The view's Context is cast to Activity, so the view must be an Activity; the outcome
        // comes back through loginListener.
        tencent.login((Activity) view.getContext(), "all", loginListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        tencent.handleLoginData(data, loginListener);
    }

    @Override
    public void loginWithWeChat(SocialUser result) {
        if (result == null) return;
        SocialToken token = result.getToken();
        if (token == null) return;

        AppUser user = new AppUser();
        user.setUnionId(token.getUnionId());
        user.setOpenId(token.getOpenId());
        user.setNickname(result.getNickname());
        user.setAvatar(result.getAvatar());
        user.setGender(result.getGender());
        // 2: 微信登录
        user.setLoginType(2);

        submitUser(user);
    }

    /**
     * On success, the server's token and the whole returned user, as Gson JSON, are stored through
     * SessionUtils before the view is told. Screens opened from showLoginMessage can therefore
     * read them. Errors go to view.onError unchanged.
     */
    private void submitUser(final AppUser appUser) {
        model.login(appUser, new ResultCallback<AppUser>() {

            @Override
            public void onSuccess(AppUser result) {
                String token = result.getToken();
                Context context = view.getContext();
                SessionUtils.saveToken(context, token);

                String json = new Gson().toJson(result);
                SessionUtils.saveUserInfo(view.getContext(), json);

                String msg = view.getContext().getResources().getString(R.string.login_success);
                view.showLoginMessage(msg);
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e);
            }
        });
    }

    private class QQUserInfoListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            try {
                JSONObject jsonObject = (JSONObject) o;

                // optInt returns 0 when ret is absent, so a reply without ret counts as success;
                // any non-zero ret ends the flow with only the log line.
                int ret = jsonObject.optInt("ret");
                Log.i("QQUserInfoListener", "onSuccess: " + ret);

                if (ret == 0) {
                    String figureurl_qq_2 = jsonObject.optString("figureurl_qq_2");
                    String nickname = jsonObject.optString("nickname");
                    String gender = jsonObject.optString("gender");
                    // 男性记为 0，其余记为 1
                    int nGender = 1;
                    // An absent gender reads as an empty string from optString and so stays 1.
                    if ("\u7537".equals(gender)) {
                        nGender = 0;
                    }

                    String province = jsonObject.optString("province");
                    String city = jsonObject.optString("city");

                    String openId = tencent.getOpenId();

                    // 1: QQ 登录
                    AppUser appUser = new AppUser(openId, "", 1,
                            nickname, figureurl_qq_2, nGender, city, province, "");

                    submitUser(appUser);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            Log.i("QQUserInfoListener", "onError: ");
        }

        @Override
        public void onCancel() {
            Log.i("QQUserInfoListener", "onCancel: ");
        }
    }

    @Override
    public void loginWithEmail(String userAccount, String password) {
        AppUser appUser = new AppUser();
        appUser.setUserAccount(userAccount);
        // Only the DigestUtils.sha256-then-md5 result goes into the AppUser, the same chain
        // RegisterPresenter applies, so a registered password produces the same value at login.
        String digest = DigestUtils.md5(DigestUtils.sha256(password));
        appUser.setPassword(digest);
        // 0: 邮箱账号登录
        appUser.setLoginType(0);

        submitUser(appUser);
    }
}
