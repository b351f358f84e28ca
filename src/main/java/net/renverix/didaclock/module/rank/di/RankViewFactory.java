package net.renverix.didaclock.module.rank.di;

import net.renverix.didaclock.mvp.contract.RankContract;

/**
 * Hands out the view stored in RankModule, so each request returns the instance the module holds.
 */
public final class RankViewFactory implements a.a.b_2<RankContract.RankView> {
    private final RankModule module;

    public RankViewFactory(RankModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public RankContract.RankView a() {
        return a.a.c.a(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<RankContract.RankView> create(RankModule module) {
        return new RankViewFactory(module);
    }
}
