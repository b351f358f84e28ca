/*
 * Wires the style-list screen by building a StyleListActivity injector from a StyleListModule and
 * an AppComponent. initialize chains the providers so that the save presenter is made from the
 * module's StyleSaveView and the app's ApiService. The view and the presenter are each cached once
 * per component. Nothing is built until the presenter is first requested, and each build() call
 * yields a separate component with its own cached instances.
 */
package net.renverix.didaclock.module.stylesetting.di;

import dagger.internal.DoubleCheck;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.renverix.didaclock.app.AppComponent;
import net.renverix.didaclock.module.stylesetting.view.StyleListActivity;
import net.renverix.didaclock.module.stylesetting.view.StyleListActivity_MembersInjector;
import net.renverix.didaclock.mvp.contract.StyleSaveContract;
import net.renverix.didaclock.network.ApiService;

public final class StyleListComponent implements StyleListInjector {
  private Provider<StyleSaveContract.StyleSaveView> viewProvider;

  private Provider<ApiService> dataManagerProvider;

  private Provider<StyleSaveContract.StyleSavePresenter> presenterProvider;

  private MembersInjector<StyleListActivity> injector;

  /**
   * Private, so instances come only from Builder.build, which first checks that both dependencies
   * are present.
   */
  private StyleListComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // wrapped so the component hands out one cached instance
    this.viewProvider = DoubleCheck.provider(StyleListViewFactory.create(builder.styleListModule));

    // Not cached, so each get() asks the AppComponent again; because the presenter provider is
    // cached, in practice this runs once per component.
    this.dataManagerProvider =
        new Factory<ApiService>() {
          // Copies the builder's reference when initialize runs, so later changes to the builder
          // do not affect this component.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                appComponent.getApiService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Must come after viewProvider and dataManagerProvider because the factory stores the
    // references it is handed; a still-null field here would only fail when the presenter is
    // built.
    this.presenterProvider =
        DoubleCheck.provider(StyleListPresenterFactory.create(builder.styleListModule, viewProvider, dataManagerProvider));

    // Created last because it needs the finished presenter provider.
    this.injector = StyleListActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(StyleListActivity activity) {
    injector.injectMembers(activity);
  }

  public static final class Builder {
    private StyleListModule styleListModule;

    private AppComponent appComponent;

    private Builder() {}

    public StyleListInjector build() {
      // Either missing dependency makes build throw IllegalStateException naming the missing type;
      // the setters reject null earlier with a NullPointerException.
      if (styleListModule == null) {
        throw new IllegalStateException(StyleListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new StyleListComponent(this);
    }

    public Builder styleListModule(StyleListModule styleListModule) {
      this.styleListModule = Preconditions.checkNotNull(styleListModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
