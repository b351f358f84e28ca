package net.renverix.didaclock.module.rank.di;

import net.renverix.didaclock.app.AppComponent;
import net.renverix.didaclock.module.rank.view.RankListActivity;
import net.renverix.didaclock.module.rank.view.RankListActivity_MembersInjector;
import net.renverix.didaclock.mvp.contract.RankContract;
import net.renverix.didaclock.network.ApiService;

/**
 * Wires RankListActivity to a presenter built from RankModule's view and the ApiService taken from
 * AppComponent. Instances are obtained only through builder().
 */
public final class DaggerRankComponent implements RankComponent {
    private a.a_2<RankListActivity> membersInjector;
    private b.a.a_2<RankContract.RankPresenter> presenterProvider;
    private b.a.a_2<RankContract.RankView> viewProvider;
    private b.a.a_2<ApiService> serviceProvider;

    private DaggerRankComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: the view and service providers must exist before the presenter provider that
     * reads them, and the members injector needs the presenter provider, so it comes last.
     */
    private void initialize(final Builder builder) {
        this.viewProvider = a.a.a_2.a(RankViewFactory.create(builder.rankModule));
        // The ApiService is asked from appComponent on each request rather than stored at build
        // time.
        this.serviceProvider = new a.a.b_2<ApiService>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public ApiService a() {
                return a.a.c.a(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.presenterProvider = a.a.a_2.a(RankPresenterFactory.create(builder.rankModule, viewProvider, serviceProvider));
        this.membersInjector = RankListActivity_MembersInjector.create(this.presenterProvider);
    }

    @Override
    public void injectMembers(RankListActivity activity) {
        membersInjector.a(activity);
    }

    public static final class Builder {
        private RankModule rankModule;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Both modules are required, and building without either throws IllegalStateException.
         */
        public RankComponent build() {
            if (rankModule == null) {
                throw new IllegalStateException(RankModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerRankComponent(this);
        }

        public Builder rankModule(RankModule rankModule) {
            this.rankModule = a.a.c.a(rankModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = a.a.c.a(appComponent);
            return this;
        }
    }
}
