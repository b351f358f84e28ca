/*
 * Sets a RankListActivity's presenter field from a presenter provider. The field is
 * package-visible, so this class in the same package can assign it directly.
 */
package net.renverix.didaclock.module.rank.view;

import javax.inject.Provider;
import dagger.MembersInjector;

import net.renverix.didaclock.mvp.contract.RankContract;

public final class RankListActivity_MembersInjector implements MembersInjector<RankListActivity> {
    private final Provider<RankContract.RankPresenter> presenterProvider;

    public RankListActivity_MembersInjector(Provider<RankContract.RankPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<RankListActivity> create(Provider<RankContract.RankPresenter> presenterProvider) {
        return new RankListActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(RankListActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the provider. With the DoubleCheck provider from DaggerRankComponent,
        // repeat injections get the same presenter.
        instance.presenter = presenterProvider.get();
    }
}
