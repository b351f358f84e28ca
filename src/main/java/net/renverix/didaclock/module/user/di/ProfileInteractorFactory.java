/*
 * Builds the OnSubmitListener presenter for the register screen by passing the resolved
 * RegisterView and ApiService to UserModule.provideRegisterPresenter, which pairs a
 * RegisterPresenter with a new RegisterModel. Memoization comes from the DoubleCheck wrapper in
 * UserComponentImpl; by itself this factory builds a new presenter on each get.
 */
package net.renverix.didaclock.module.user.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.renverix.didaclock.mvp.contract.ShopContract;
import net.renverix.didaclock.network.ApiService;

public final class ProfileInteractorFactory implements Factory<ShopContract.OnSubmitListener> {
  private final UserModule module;

  private final Provider<ShopContract.RegisterView> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public ProfileInteractorFactory(
      UserModule module,
      Provider<ShopContract.RegisterView> viewProvider,
      Provider<ApiService> apiServiceProvider) {  
    // Asserts only check when assertions are enabled; without them a null provider is stored and
    // fails at the first get.
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ShopContract.OnSubmitListener get() {  
    // Both providers are resolved per call. A UserModule built without a RegisterView makes
    // viewProvider throw first.
    return Preconditions.checkNotNull(
        module.provideRegisterPresenter(viewProvider.get(), apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShopContract.OnSubmitListener> create(
      UserModule module,
      Provider<ShopContract.RegisterView> viewProvider,
      Provider<ApiService> apiServiceProvider) {  
    return new ProfileInteractorFactory(module, viewProvider, apiServiceProvider);
  }
}
