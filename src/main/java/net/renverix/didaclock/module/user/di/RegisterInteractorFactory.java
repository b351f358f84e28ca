package net.renverix.didaclock.module.user.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.renverix.didaclock.mvp.contract.ShopContract;
import net.renverix.didaclock.network.ApiService;

/**
 * Builds a LocalLoginPresenter from the module's LoginView and the API service.
 */
public final class RegisterInteractorFactory implements Factory<ShopContract.Refreshable> {
  private final UserModule module;

  private final Provider<ShopContract.LoginView> registerApiProvider;

  private final Provider<ApiService> appServiceProvider;

  public RegisterInteractorFactory(
      UserModule module,
      Provider<ShopContract.LoginView> registerApiProvider,
      Provider<ApiService> appServiceProvider) {  
    assert module != null;
    this.module = module;
    assert registerApiProvider != null;
    this.registerApiProvider = registerApiProvider;
    assert appServiceProvider != null;
    this.appServiceProvider = appServiceProvider;
  }

  @Override
  public ShopContract.Refreshable get() {  
    // Both providers are resolved per call. The LoginView must have been set through UserModule's
    // LoginView constructor, or this throws.
    return Preconditions.checkNotNull(
        module.provideRegisterInteractor(registerApiProvider.get(), appServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShopContract.Refreshable> create(
      UserModule module,
      Provider<ShopContract.LoginView> registerApiProvider,
      Provider<ApiService> appServiceProvider) {  
    return new RegisterInteractorFactory(module, registerApiProvider, appServiceProvider);
  }
}
