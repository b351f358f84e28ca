/*
 * Turns the register form into an AppUser and sends it to the RegisterModel. On success it stores
 * the session the same way LoginPresenter does, the token and the Gson-serialized user through
 * SessionUtils, then shows a success message on the view. Errors from the model are passed to
 * view.onError unchanged.
 */
package net.renverix.didaclock.module.user.presenter;

import com.google.gson.Gson;

import net.renverix.didaclock.R;
import net.renverix.didaclock.bean.AppUser;
import net.renverix.didaclock.mvp.ResultCallback;
import net.renverix.didaclock.mvp.base.BasePresenter;
import net.renverix.didaclock.mvp.contract.ShopContract;
import net.renverix.didaclock.util.DigestUtils;
import net.renverix.didaclock.util.SessionUtils;

public class RegisterPresenter
        extends BasePresenter<ShopContract.RegisterView, ShopContract.RegisterModel>
        implements ShopContract.OnSubmitListener {

    public RegisterPresenter(ShopContract.RegisterView view, ShopContract.RegisterModel model) {
        super(view, model);
    }

    @Override
    public void onSubmit(String userAccount, String password, String nickname) {
        AppUser appUser = new AppUser();
        appUser.setUserAccount(userAccount);
        // The password goes through DigestUtils.sha256 then md5, the same chain email login uses,
        // so a later email login with the same password sends the same value.
        String digest = DigestUtils.md5(DigestUtils.sha256(password));
        appUser.setPassword(digest);
        appUser.setNickname(nickname);

        model.register(appUser, new ResultCallback<AppUser>() {

            @Override
            public void onSuccess(AppUser result) {
                String token = result.getToken();
                SessionUtils.saveToken(view.getContext(), token);

                String json = new Gson().toJson(result);
                SessionUtils.saveUserInfo(view.getContext(), json);

                String msg = view.getContext().getResources().getString(R.string.register_success);
                view.showRegisterMessage(msg);
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e);
            }
        });
    }
}
