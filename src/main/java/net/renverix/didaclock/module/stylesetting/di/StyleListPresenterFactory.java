/*
 * Builds a style save presenter on each get() by taking the current view and ApiService from their
 * providers and passing them to StyleListModule.providePresenter. The factory keeps no instance
 * itself; the component wraps it in a cache so that one presenter is shared.
 */
package net.renverix.didaclock.module.stylesetting.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.renverix.didaclock.network.ApiService;
import net.renverix.didaclock.mvp.contract.StyleSaveContract;

public final class StyleListPresenterFactory implements Factory<StyleSaveContract.StyleSavePresenter> {
  private final StyleListModule module;

  private final Provider<StyleSaveContract.StyleSaveView> viewProvider;

  private final Provider<ApiService> dataManagerProvider;

  public StyleListPresenterFactory(
      StyleListModule module,
      Provider<StyleSaveContract.StyleSaveView> viewProvider,
      Provider<ApiService> dataManagerProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null argument goes
    // unnoticed here and surfaces as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public StyleSaveContract.StyleSavePresenter get() {
    // Both providers are called before providePresenter, and a null result becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePresenter(viewProvider.get(), dataManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StyleSaveContract.StyleSavePresenter> create(
      StyleListModule module,
      Provider<StyleSaveContract.StyleSaveView> viewProvider,
      Provider<ApiService> dataManagerProvider) {
    return new StyleListPresenterFactory(module, viewProvider, dataManagerProvider);
  }
}
