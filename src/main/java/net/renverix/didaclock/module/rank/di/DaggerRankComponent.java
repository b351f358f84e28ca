/*
 * Builds the ranking screen's object graph from a RankModule and an AppComponent, then sets the
 * presenter field of a RankListActivity. initialize wires the providers in dependency order. The
 * view provider and an ApiService provider that reads from the app component come first. Next
 * comes the presenter provider that takes both, then the members injector that takes the presenter
 * provider. The view and presenter providers are wrapped in DoubleCheck, so each value is created
 * once per component instance and later calls reuse it.
 */
package net.renverix.didaclock.module.rank.di;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import net.renverix.didaclock.app.AppComponent;
import net.renverix.didaclock.module.rank.view.RankListActivity;
import net.renverix.didaclock.module.rank.view.RankListActivity_MembersInjector;
import net.renverix.didaclock.mvp.contract.RankContract;
import net.renverix.didaclock.network.ApiService;

public final class DaggerRankComponent implements RankComponent {
    private MembersInjector<RankListActivity> membersInjector;
    private Provider<RankContract.RankPresenter> presenterProvider;
    private Provider<RankContract.RankView> viewProvider;
    private Provider<ApiService> serviceProvider;

    private DaggerRankComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // The view provider must exist before the presenter provider below is built from it;
        // reordering these lines would hand that factory a null provider.
        this.viewProvider = DoubleCheck.provider(RankViewFactory.create(builder.rankModule));
        this.serviceProvider = new Factory<ApiService>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public ApiService get() {
                // This provider caches nothing, so the app component is asked on every get. A null
                // service fails here with NullPointerException rather than later inside the
                // repository.
                return Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.presenterProvider = DoubleCheck.provider(RankPresenterFactory.create(builder.rankModule, viewProvider, serviceProvider));
        this.membersInjector = RankListActivity_MembersInjector.create(this.presenterProvider);
    }

    @Override
    public void injectMembers(RankListActivity activity) {
        membersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private RankModule rankModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public RankComponent build() {
            // Both inputs are required, and build fails fast with IllegalStateException naming the
            // missing type.
            if (rankModule == null) {
                throw new IllegalStateException(RankModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerRankComponent(this);
        }

        public Builder rankModule(RankModule rankModule) {
            this.rankModule = Preconditions.checkNotNull(rankModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
