/*
 * Holds one view for the user screens and builds their presenters, each from a passed-in view and
 * a new model wrapping the given ApiService. The factories in this package read the views through
 * the getters and call the provide methods, and UserComponentImpl caches the results.
 */
package net.renverix.didaclock.module.user.di;

import net.renverix.didaclock.module.user.model.LoginModel;
import net.renverix.didaclock.module.user.model.RegisterModel;
import net.renverix.didaclock.module.user.model.UserInfoModel;
import net.renverix.didaclock.module.user.presenter.LocalLoginPresenter;
import net.renverix.didaclock.module.user.presenter.LoginPresenter;
import net.renverix.didaclock.module.user.presenter.RegisterPresenter;
import net.renverix.didaclock.mvp.contract.ShopContract;
import net.renverix.didaclock.network.ApiService;

public class UserModule {
    private ShopContract.UpdateView loginView;
    private ShopContract.LoginView profileView;
    private ShopContract.RegisterView registerView;

    /**
     * Each constructor sets one view and leaves the other two null, so at most that view's getter
     * returns non-null. The view factory reading a null field throws on get.
     */
    public UserModule(ShopContract.UpdateView loginView) {
        this.loginView = loginView;
    }

    public UserModule(ShopContract.RegisterView registerView) {
        this.registerView = registerView;
    }

    public UserModule(ShopContract.LoginView profileView) {
        this.profileView = profileView;
    }

    public ShopContract.UpdateView getLoginView() {
        return loginView;
    }

    /**
     * Every call creates a new presenter and model; sharing an instance is up to the caller.
     */
    public ShopContract.ThirdPartyCallback provideLoginPresenter(ShopContract.UpdateView loginView, ApiService apiService) {
        return new LoginPresenter(loginView, new LoginModel(apiService));
    }

    public ShopContract.Refreshable provideProfilePresenter(ShopContract.LoginView profileView, ApiService apiService) {
        return new LocalLoginPresenter(profileView, new UserInfoModel(apiService));
    }

    public ShopContract.OnSubmitListener provideRegisterPresenter(ShopContract.RegisterView registerView, ApiService apiService) {
        return new RegisterPresenter(registerView, new RegisterModel(apiService));
    }

    public ShopContract.RegisterView getRegisterView() {
        return registerView;
    }

    public ShopContract.LoginView getProfileView() {
        return profileView;
    }
}
