package net.renverix.didaclock.module.rank.view;

import net.renverix.didaclock.mvp.contract.RankContract;

/**
 * Sets RankListActivity.presenter from the provider. That field is package-private, so this class
 * must stay in the same package.
 */
public final class RankListActivity_MembersInjector implements a.a_2<RankListActivity> {
    private final b.a.a_2<RankContract.RankPresenter> presenterProvider;

    public RankListActivity_MembersInjector(b.a.a_2<RankContract.RankPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static a.a_2<RankListActivity> create(b.a.a_2<RankContract.RankPresenter> presenterProvider) {
        return new RankListActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void a(RankListActivity instance) {
        // Rejects null explicitly with a message instead of failing on the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.a();
    }
}
