package net.renverix.didaclock.module.user.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.renverix.didaclock.mvp.contract.ShopContract;
import net.renverix.didaclock.network.ApiService;

/**
 * Builds a LoginPresenter from the module's UpdateView and the API service.
 */
public final class LoginInteractorFactory implements Factory<ShopContract.ThirdPartyCallback> {
  private final UserModule module;

  private final Provider<ShopContract.UpdateView> userApiProvider;

  private final Provider<ApiService> appServiceProvider;

  public LoginInteractorFactory(
      UserModule module,
      Provider<ShopContract.UpdateView> userApiProvider,
      Provider<ApiService> appServiceProvider) {  
    assert module != null;
    this.module = module;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
    assert appServiceProvider != null;
    this.appServiceProvider = appServiceProvider;
  }

  @Override
  public ShopContract.ThirdPartyCallback get() {  
    // Resolves both providers on every call. A null UpdateView from the module throws inside
    // userApiProvider before the module method runs.
    return Preconditions.checkNotNull(
        module.provideLoginInteractor(userApiProvider.get(), appServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShopContract.ThirdPartyCallback> create(
      UserModule module,
      Provider<ShopContract.UpdateView> userApiProvider,
      Provider<ApiService> appServiceProvider) {  
    return new LoginInteractorFactory(module, userApiProvider, appServiceProvider);
  }
}
