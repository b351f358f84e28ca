/*
 * Login hub offering QQ, WeChat, email and register actions. QQ login and activity results go to
 * the injected presenter. WeChat login is started here through SocialSdk, and its outcome arrives
 * as an OauthEvent on the EventBus, which becomes a presenter call. The activity registers with
 * EventBus in initListeners and unregisters in onDestroy, so OAuth events reach it only in
 * between. On success it posts UserInfoEvent, opens the profile and closes.
 */
package net.renverix.didaclock.module.user.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import javax.inject.Inject;

import net.renverix.didaclock.R;
import net.renverix.didaclock.base.BaseActivity;
import net.renverix.didaclock.app.AppComponent;
import net.renverix.didaclock.event.UserInfoEvent;
import net.renverix.didaclock.mvp.contract.ShopContract;
import net.renverix.didaclock.module.user.di.UserComponentImpl;
import net.renverix.didaclock.module.user.di.UserModule;
import net.renverix.didaclock.widget.ToastUtils;

import com.elbbbird.android.socialsdk.SocialSdk;
import com.elbbbird.android.socialsdk.event.OauthEvent;
import com.elbbbird.android.socialsdk.model.SocialUser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity implements View.OnClickListener, ShopContract.UpdateView {
    @Inject
    ShopContract.ThirdPartyCallback presenter;

    @Override
    public int getLayoutId() {
        return R.layout.login_layout;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        UserComponentImpl.builder()
                         .appComponent(appComponent)
                         .userModule(new UserModule(this))
                         .build()
                         .inject(this);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
        // Paired with unregister in onDestroy; without this registration onOauthResult would never
        // receive the WeChat result.
        EventBus.getDefault().register(this);
        findViewById(R.id.view_qq_login).setOnClickListener(this);
        findViewById(R.id.view_wechat_login).setOnClickListener(this);
        findViewById(R.id.view_user_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_qq_login:
                presenter.loginWithQQ();
                break;
            case R.id.view_wechat_login:
                // The WeChat configuration is set on every click before login starts, so the SDK
                // has it whenever loginWithWechat runs.
                SocialSdk.setDebugMode(true);
                SocialSdk.setWechatConfig("YOUR_WECHAT_APP_ID",
                        "YOUR_WECHAT_APP_SECRET");
                SocialSdk.loginWithWechat(this);
                break;
            case R.id.view_user_login:
                startActivity(new Intent(this, EmailLoginActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    @Subscribe
    public void onOauthResult(OauthEvent event) {
        // Type 1 carries the authorised SocialUser and goes to the presenter; types 2 and 3 only
        // show the failure toast, and type 2 also clears the event first.
        switch (event.getType()) {
            case 1:
                SocialUser result = event.getUser();
                presenter.loginWithWeChat(result);
                break;
            case 2:
                event.clear();
                Toast.makeText(this, R.string.oauth_failed, Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(this, R.string.oauth_failed, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter hands data to the QQ SDK, which needs it to finish a login started with
        // loginWithQQ.
        presenter.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 提示登录成功信息
     */
    @Override
    public void showLoginMessage(String message) {
        ToastUtils.show(this, message);
        // Posted before opening the profile so any subscriber can react to the new login before
        // this screen finishes.
        EventBus.getDefault().post(new UserInfoEvent());
        UserProfileActivity.start(this);
        finish();
    }

    /**
     * Starts LoginActivity with a plain Intent from the given Context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
