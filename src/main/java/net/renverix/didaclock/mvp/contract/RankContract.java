/*
 * Paged rank list contract: fetchRanks takes page and pageSize, matching the ranklist query
 * parameters, and the presenter's refresh flag and the view's load-more flag carry the paging
 * mode.
 */
package net.renverix.didaclock.mvp.contract;

import java.util.List;

import net.renverix.didaclock.bean.RankItem;
import net.renverix.didaclock.mvp.ResultCallback;
import net.renverix.didaclock.mvp.base.BaseView;

public interface RankContract {
    interface RankModel{
        void fetchRanks(int page, int pageSize, ResultCallback<List<RankItem>> callback);
    }
    interface RankView extends BaseView{
        void showRanks(List<RankItem> data, boolean isLoadMore);
    }
    interface RankPresenter{
        void loadRanks(boolean isRefresh);
    }
}
