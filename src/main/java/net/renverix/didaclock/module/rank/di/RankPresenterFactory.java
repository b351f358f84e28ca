package net.renverix.didaclock.module.rank.di;

import net.renverix.didaclock.mvp.contract.RankContract;
import net.renverix.didaclock.network.ApiService;

/**
 * Builds a presenter from the module, reading the view and the ApiService from their providers at
 * each request rather than at construction.
 */
public final class RankPresenterFactory implements a.a.b_2<RankContract.RankPresenter> {
    private final RankModule module;
    private final b.a.a_2<RankContract.RankView> viewProvider;
    private final b.a.a_2<ApiService> serviceProvider;

    /**
     * All three arguments must be non-null. This is checked only when Java assertions are enabled.
     */
    public RankPresenterFactory(
            RankModule module,
            b.a.a_2<RankContract.RankView> viewProvider,
            b.a.a_2<ApiService> serviceProvider) {
        assert module != null;
        this.module = module;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public RankContract.RankPresenter a() {
        return a.a.c.a(
                module.providePresenter(viewProvider.a(), serviceProvider.a()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<RankContract.RankPresenter> create(
            RankModule module,
            b.a.a_2<RankContract.RankView> viewProvider,
            b.a.a_2<ApiService> serviceProvider) {
        return new RankPresenterFactory(module, viewProvider, serviceProvider);
    }
}
