/*
 * Holds the ranking view and builds the presenter, backed by a network repository, for the
 * dependency graph.
 */
package net.renverix.didaclock.module.rank.di;

import net.renverix.didaclock.module.rank.data.RankRepository;
import net.renverix.didaclock.module.rank.presenter.RankPresenter;
import net.renverix.didaclock.mvp.contract.RankContract;
import net.renverix.didaclock.network.ApiService;

/**
 * 排行榜依赖注入模块
 */
public class RankModule {

    private RankContract.RankView view;

    public RankModule(RankContract.RankView view) {
        this.view = view;
    }

    /**
     * 获取RankView
     */
    public RankContract.RankView getView() {
        return view;
    }

    /**
     * 构建RankPresenter
     *
     * @param view    排行榜View
     * @param service 服务接口实例
     * @return 排行榜Presenter
     */
    public RankContract.RankPresenter providePresenter(RankContract.RankView view, ApiService service) {
        // Each call makes a fresh repository and presenter. DaggerRankComponent caches the result,
        // so one component yields one presenter.
        return new RankPresenter(view, new RankRepository(service));
    }
}
