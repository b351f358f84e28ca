/*
 * Builds the Refreshable presenter by resolving the LoginView and ApiService and passing them to
 * UserModule.provideProfilePresenter, which wraps the ApiService in a new UserInfoModel.
 * UserComponentImpl caches the result per component through DoubleCheck and hands it to the user
 * profile screen.
 */
package net.renverix.didaclock.module.user.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.renverix.didaclock.mvp.contract.ShopContract;
import net.renverix.didaclock.network.ApiService;

public final class RegisterInteractorFactory implements Factory<ShopContract.Refreshable> {
  private final UserModule module;

  private final Provider<ShopContract.LoginView> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public RegisterInteractorFactory(
      UserModule module,
      Provider<ShopContract.LoginView> viewProvider,
      Provider<ApiService> apiServiceProvider) {  
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ShopContract.Refreshable get() {  
    // The view is resolved first, so a module lacking a LoginView throws before any model is
    // created. A null return from the module throws with this message.
    return Preconditions.checkNotNull(
        module.provideProfilePresenter(viewProvider.get(), apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShopContract.Refreshable> create(
      UserModule module,
      Provider<ShopContract.LoginView> viewProvider,
      Provider<ApiService> apiServiceProvider) {  
    return new RegisterInteractorFactory(module, viewProvider, apiServiceProvider);
  }
}
