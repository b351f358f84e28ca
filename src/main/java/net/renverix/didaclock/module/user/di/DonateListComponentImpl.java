/*
 * Builds, once per component, the provider chain that gives DonateListActivity its payment
 * presenter. The module's view and a shop model created from AppComponent's ApiService feed the
 * presenter, which a members injector writes into the activity.
 */
package net.renverix.didaclock.module.user.di;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.renverix.didaclock.app.AppComponent;
import net.renverix.didaclock.module.user.view.donate.DonateListActivity;
import net.renverix.didaclock.module.user.view.donate.DonateListMembersInjector;
import net.renverix.didaclock.mvp.contract.ShopContract;
import net.renverix.didaclock.network.ApiService;

/**
 * Wires DonateListActivity. The module supplies the view and builds the data source and
 * presenter, and AppComponent supplies the API service.
 */
public final class DonateListComponentImpl implements DonateListComponent {
  private Provider<ShopContract.ShopModel> dataSourceProvider;

  private MembersInjector<DonateListActivity> activityInjector;

  private Provider<ShopContract.PaymentPresenter> presenterProvider;

  /**
   * Not memoized, so each get asks AppComponent again, though the memoized data source needs it
   * only once.
   */
  private Provider<ApiService> apiServiceProvider;

  private Provider<ShopContract.ProductView> viewProvider;


  /**
   * Private so instances come only from Builder.build, which has already checked both inputs.
   */
  private DonateListComponentImpl(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }


  /**
   * Order matters: each create call captures the providers assigned above it, so moving a
   * dependent before its dependency would pass in a null provider. No get is called here, so
   * building the component creates no view, model or presenter.
   */
  private void initialize(final Builder builder) {  
    this.viewProvider =
        DoubleCheck.provider(DonateRepositoryFactory.create(builder.donateListModule));

    this.apiServiceProvider =
        new Factory<ApiService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                appComponent.getApiService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.dataSourceProvider =
        DoubleCheck.provider(
            DonateDataSourceFactory.create(builder.donateListModule, apiServiceProvider));

    // The DoubleCheck wrappers give one instance per component, so repeated injections share the
    // same presenter.
    this.presenterProvider =
        DoubleCheck.provider(
            DonateInteractorFactory.create(
                builder.donateListModule, viewProvider, dataSourceProvider));

    this.activityInjector = DonateListMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(DonateListActivity activity) {  
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private DonateListModule donateListModule;

    private AppComponent appComponent;

    private Builder() {  
    }

    /**
     * Both inputs are required; a missing one fails here with IllegalStateException instead of
     * later during injection.
     */
    public DonateListComponent build() {  
      if (donateListModule == null) {
        throw new IllegalStateException(DonateListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DonateListComponentImpl(this);
    }

    public Builder donateListModule(DonateListModule donateListModule) {  
      // A null argument is rejected at once through checkNotNull.
      this.donateListModule = Preconditions.checkNotNull(donateListModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {  
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
