/*
 * Restores a logged-in user from the session store without a network call. refresh reads the
 * stored user JSON, parses it with Gson into an AppUser and shows that user as logged in. If
 * nothing is stored, or parsing yields null, it clears the saved token and reports an error to the
 * view, so the token is dropped whenever the user data can't be restored.
 */
package net.renverix.didaclock.module.user.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;

import net.renverix.didaclock.bean.AppUser;
import net.renverix.didaclock.mvp.base.BasePresenter;
import net.renverix.didaclock.mvp.contract.ShopContract;
import net.renverix.didaclock.util.SessionUtils;

public class LocalLoginPresenter
        extends BasePresenter<ShopContract.LoginView, ShopContract.Payable>
        implements ShopContract.Refreshable {

    public LocalLoginPresenter(ShopContract.LoginView view, ShopContract.Payable model) {
        super(view, model);
    }

    @Override
    public void refresh() {
        String userInfo = SessionUtils.getUserInfo(view.getContext());
        if (!TextUtils.isEmpty(userInfo)) {
            Gson gson = new Gson();
            AppUser appUser = gson.fromJson(userInfo, AppUser.class);

            if (appUser != null) {
                view.showLoginSuccess(appUser);
            } else {
                SessionUtils.clearToken(view.getContext());
                view.onError(new Throwable(""));
            }
        } else {
            SessionUtils.clearToken(view.getContext());
            view.onError(new Throwable(""));
        }
    }
}
