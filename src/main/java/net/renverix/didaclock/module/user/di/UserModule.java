package net.renverix.didaclock.module.user.di;

import net.renverix.didaclock.module.user.model.LoginModel;
import net.renverix.didaclock.module.user.model.RegisterModel;
import net.renverix.didaclock.module.user.model.UserInfoModel;
import net.renverix.didaclock.module.user.presenter.LocalLoginPresenter;
import net.renverix.didaclock.module.user.presenter.LoginPresenter;
import net.renverix.didaclock.module.user.presenter.RegisterPresenter;
import net.renverix.didaclock.mvp.contract.ShopContract;
import net.renverix.didaclock.network.ApiService;

/**
 * Each constructor sets only one of the three views. The other two getters return null, and the
 * matching factory throws if that path is used.
 */
public class UserModule {
    private ShopContract.UpdateView userApi;
    private ShopContract.LoginView registerApi;
    private ShopContract.RegisterView profileApi;

    /**
     * Overloads are chosen by the static type of the argument, so the caller's declared type
     * decides which field is set.
     */
    public UserModule(ShopContract.UpdateView userApi) {
        this.userApi = userApi;
    }

    public UserModule(ShopContract.RegisterView profileApi) {
        this.profileApi = profileApi;
    }

    public UserModule(ShopContract.LoginView registerApi) {
        this.registerApi = registerApi;
    }

    public ShopContract.UpdateView getUserApi() {
        return userApi;
    }

    /**
     * Each provide method builds a new presenter and model per call. Sharing comes only from the
     * component's DoubleCheck wrappers.
     */
    public ShopContract.ThirdPartyCallback provideLoginInteractor(ShopContract.UpdateView userApi, ApiService apiService) {
        return new LoginPresenter(userApi, new LoginModel(apiService));
    }

    public ShopContract.Refreshable provideRegisterInteractor(ShopContract.LoginView registerApi, ApiService apiService) {
        return new LocalLoginPresenter(registerApi, new UserInfoModel(apiService));
    }

    public ShopContract.OnSubmitListener provideProfileInteractor(ShopContract.RegisterView profileApi, ApiService apiService) {
        return new RegisterPresenter(profileApi, new RegisterModel(apiService));
    }

    public ShopContract.RegisterView getProfileApi() {
        return profileApi;
    }

    public ShopContract.LoginView getRegisterApi() {
        return registerApi;
    }
}
