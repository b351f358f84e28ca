/*
 * Builds a background presenter on each get() by taking the current view and ApiService from their
 * providers and passing them to MainBgModule.providePresenter. The factory keeps no instance
 * itself; the component wraps it in a cache so that one presenter is shared.
 */
package net.renverix.didaclock.module.stylesetting.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.renverix.didaclock.network.ApiService;
import net.renverix.didaclock.mvp.contract.BackgroundContract;

public final class MainBgPresenterFactory implements Factory<BackgroundContract.BackgroundPresenter> {
  private final MainBgModule module;

  private final Provider<BackgroundContract.BackgroundView> viewProvider;

  private final Provider<ApiService> dataManagerProvider;

  public MainBgPresenterFactory(
      MainBgModule module,
      Provider<BackgroundContract.BackgroundView> viewProvider,
      Provider<ApiService> dataManagerProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null module or
    // provider goes unnoticed here and surfaces as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public BackgroundContract.BackgroundPresenter get() {
    // Both providers are called before providePresenter, and a null result becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePresenter(viewProvider.get(), dataManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BackgroundContract.BackgroundPresenter> create(
      MainBgModule module,
      Provider<BackgroundContract.BackgroundView> viewProvider,
      Provider<ApiService> dataManagerProvider) {
    return new MainBgPresenterFactory(module, viewProvider, dataManagerProvider);
  }
}
