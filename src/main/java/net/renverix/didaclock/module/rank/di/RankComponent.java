/*
 * Contract for a component that fills in a RankListActivity's injected members.
 */
package net.renverix.didaclock.module.rank.di;

import net.renverix.didaclock.module.rank.view.RankListActivity;

/**
 * 排行榜依赖注入管理类
 */
public interface RankComponent {
    void injectMembers(RankListActivity activity);
}
