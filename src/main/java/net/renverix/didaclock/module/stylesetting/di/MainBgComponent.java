/*
 * Wires the background-list screen by building a MainBgActivity injector from a MainBgModule and
 * an AppComponent. initialize chains the providers so that the presenter is made from the module's
 * view and the app's ApiService. The view and the presenter are each cached once per component.
 * Nothing is built until something first asks the presenter provider for a value, and each build()
 * call yields a fresh component with its own cached instances.
 */
package net.renverix.didaclock.module.stylesetting.di;

import dagger.internal.DoubleCheck;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.renverix.didaclock.app.AppComponent;
import net.renverix.didaclock.module.stylesetting.view.MainBgActivity;
import net.renverix.didaclock.module.stylesetting.view.MainBgActivity_MembersInjector;
import net.renverix.didaclock.mvp.contract.BackgroundContract;
import net.renverix.didaclock.network.ApiService;

public final class MainBgComponent implements MainBgInjector {
  private Provider<BackgroundContract.BackgroundView> viewProvider;

  private Provider<ApiService> dataManagerProvider;

  private Provider<BackgroundContract.BackgroundPresenter> presenterProvider;

  private MembersInjector<MainBgActivity> injector;

  /**
   * Private, so instances come only from Builder.build, which first checks that both dependencies
   * are present.
   */
  private MainBgComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // wrapped so the component hands out one cached instance
    this.viewProvider = DoubleCheck.provider(MainBgViewFactory.create(builder.mainBgModule));

    // Not cached, so each get() asks the AppComponent again; because the presenter provider is
    // cached, in practice this runs once per component, when the presenter is first built.
    this.dataManagerProvider =
        new Factory<ApiService>() {
          // Copies the builder's reference when initialize runs, so calling appComponent on the
          // builder after build() does not reach this component.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                appComponent.getApiService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Must come after viewProvider and dataManagerProvider because the factory stores the provider
    // references it is given; a field still null here would only fail later, when the presenter is
    // built.
    this.presenterProvider =
        DoubleCheck.provider(MainBgPresenterFactory.create(builder.mainBgModule, viewProvider, dataManagerProvider));

    this.injector = MainBgActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(MainBgActivity activity) {
    injector.injectMembers(activity);
  }

  public static final class Builder {
    private MainBgModule mainBgModule;

    private AppComponent appComponent;

    private Builder() {}

    public MainBgInjector build() {
      // Either missing dependency makes build throw IllegalStateException naming the missing type;
      // the setters already reject null with a NullPointerException.
      if (mainBgModule == null) {
        throw new IllegalStateException(MainBgModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new MainBgComponent(this);
    }

    public Builder mainBgModule(MainBgModule mainBgModule) {
      this.mainBgModule = Preconditions.checkNotNull(mainBgModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
