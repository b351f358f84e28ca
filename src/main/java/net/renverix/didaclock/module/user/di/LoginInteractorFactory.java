/*
 * Builds the ThirdPartyCallback presenter for the login screens by passing the resolved UpdateView
 * and ApiService to UserModule.provideLoginPresenter. UserComponentImpl wraps it in DoubleCheck,
 * so the module method's result is kept after the first successful call. Used alone, this factory
 * makes a new presenter on each get.
 */
package net.renverix.didaclock.module.user.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.renverix.didaclock.mvp.contract.ShopContract;
import net.renverix.didaclock.network.ApiService;

public final class LoginInteractorFactory implements Factory<ShopContract.ThirdPartyCallback> {
  private final UserModule module;

  private final Provider<ShopContract.UpdateView> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public LoginInteractorFactory(
      UserModule module,
      Provider<ShopContract.UpdateView> viewProvider,
      Provider<ApiService> apiServiceProvider) {  
    // The asserts are active only when assertions are enabled; otherwise a null provider surfaces
    // as a NullPointerException on the first get.
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ShopContract.ThirdPartyCallback get() {  
    // Resolves both providers on every call. A null UpdateView from the module throws inside
    // viewProvider before the module method runs.
    return Preconditions.checkNotNull(
        module.provideLoginPresenter(viewProvider.get(), apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShopContract.ThirdPartyCallback> create(
      UserModule module,
      Provider<ShopContract.UpdateView> viewProvider,
      Provider<ApiService> apiServiceProvider) {  
    return new LoginInteractorFactory(module, viewProvider, apiServiceProvider);
  }
}
