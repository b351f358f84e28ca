/*
 * Produces a ranking presenter on request by pulling the view and the service from their providers
 * and passing them to RankModule.providePresenter. The factory itself caches nothing;
 * DaggerRankComponent wraps it in DoubleCheck so that the presenter is built once per component.
 */
package net.renverix.didaclock.module.rank.di;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.renverix.didaclock.mvp.contract.RankContract;
import net.renverix.didaclock.network.ApiService;

public final class RankPresenterFactory implements Factory<RankContract.RankPresenter> {
    private final RankModule module;
    private final Provider<RankContract.RankView> viewProvider;
    private final Provider<ApiService> serviceProvider;

    public RankPresenterFactory(
            RankModule module,
            Provider<RankContract.RankView> viewProvider,
            Provider<ApiService> serviceProvider) {
        assert module != null;
        this.module = module;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public RankContract.RankPresenter get() {
        // Both providers are asked on every get, before the module call. A null presenter from the
        // module throws NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.providePresenter(viewProvider.get(), serviceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RankContract.RankPresenter> create(
            RankModule module,
            Provider<RankContract.RankView> viewProvider,
            Provider<ApiService> serviceProvider) {
        return new RankPresenterFactory(module, viewProvider, serviceProvider);
    }
}
