package net.renverix.didaclock.module.user.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.renverix.didaclock.mvp.contract.ShopContract;
import net.renverix.didaclock.network.ApiService;

/**
 * Builds a RegisterPresenter from the module's RegisterView and the API service.
 */
public final class ProfileInteractorFactory implements Factory<ShopContract.OnSubmitListener> {
  private final UserModule module;

  private final Provider<ShopContract.RegisterView> profileApiProvider;

  private final Provider<ApiService> appServiceProvider;

  public ProfileInteractorFactory(
      UserModule module,
      Provider<ShopContract.RegisterView> profileApiProvider,
      Provider<ApiService> appServiceProvider) {  
    // These asserts run only with assertions enabled. Otherwise a null provider surfaces later, at
    // get().
    assert module != null;
    this.module = module;
    assert profileApiProvider != null;
    this.profileApiProvider = profileApiProvider;
    assert appServiceProvider != null;
    this.appServiceProvider = appServiceProvider;
  }

  @Override
  public ShopContract.OnSubmitListener get() {  
    // Both providers are resolved per call. A UserModule built without a RegisterView makes
    // profileApiProvider throw first.
    return Preconditions.checkNotNull(
        module.provideProfileInteractor(profileApiProvider.get(), appServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShopContract.OnSubmitListener> create(
      UserModule module,
      Provider<ShopContract.RegisterView> profileApiProvider,
      Provider<ApiService> appServiceProvider) {  
    return new ProfileInteractorFactory(module, profileApiProvider, appServiceProvider);
  }
}
