/*
 * Supplies the view held by a RankModule through a provider, so that the presenter factory can
 * depend on it.
 */
package net.renverix.didaclock.module.rank.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.renverix.didaclock.mvp.contract.RankContract;

public final class RankViewFactory implements Factory<RankContract.RankView> {
    private final RankModule module;

    public RankViewFactory(RankModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public RankContract.RankView get() {
        // A RankModule built with a null view fails here with NullPointerException on the first
        // get, not when the module is constructed.
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RankContract.RankView> create(RankModule module) {
        return new RankViewFactory(module);
    }
}
