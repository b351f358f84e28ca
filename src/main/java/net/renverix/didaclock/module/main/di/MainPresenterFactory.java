/*
 * Produces the presenter on demand. It pulls the current view and ApiService from their providers
 * and passes them to MainModule.providePresenter. A null result fails with a NullPointerException
 * that carries a message.
 */
package net.renverix.didaclock.module.main.di;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.renverix.didaclock.mvp.contract.StyleContract;
import net.renverix.didaclock.network.ApiService;

public final class MainPresenterFactory implements Factory<StyleContract.LearnTimeReporter> {
  private final MainModule module;

  private final Provider<StyleContract.StyleView> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public MainPresenterFactory(
      MainModule module,
      Provider<StyleContract.StyleView> viewProvider,
      Provider<ApiService> apiServiceProvider) {  
    // These asserts run only when JVM assertions are enabled; otherwise a null provider shows up
    // later as a NullPointerException in get.
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public StyleContract.LearnTimeReporter get() {  
    // Both providers are asked again on each call. The view comes from its memoized provider,
    // while the ApiService is fetched anew; no caching happens in this class.
    return Preconditions.checkNotNull(
        module.providePresenter(viewProvider.get(), apiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StyleContract.LearnTimeReporter> create(
      MainModule module,
      Provider<StyleContract.StyleView> viewProvider,
      Provider<ApiService> apiServiceProvider) {  
    return new MainPresenterFactory(module, viewProvider, apiServiceProvider);
  }
}
