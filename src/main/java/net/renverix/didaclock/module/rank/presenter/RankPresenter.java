/*
 * Pages through the ranking list for the view, asking the model for 20 entries per request. A
 * refresh restarts at page 1 and a load-more moves to the next page. The counter is moved before
 * the request and moved back when the reply is empty or fails.
 */
package net.renverix.didaclock.module.rank.presenter;

import java.util.List;

import net.renverix.didaclock.bean.RankItem;
import net.renverix.didaclock.mvp.ResultCallback;
import net.renverix.didaclock.mvp.base.BasePresenter;
import net.renverix.didaclock.mvp.contract.RankContract;

public class RankPresenter extends BasePresenter<RankContract.RankView, RankContract.RankModel> implements RankContract.RankPresenter {

    private int page = 1;

    public RankPresenter(RankContract.RankView view, RankContract.RankModel model) {
        super(view, model);
    }

    @Override
    public void loadRanks(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        /**
         * 参数为true表示刷新，否则加载更多数据
         */
        model.fetchRanks(page, 20, new ResultCallback<List<RankItem>>() {
            @Override
            public void onSuccess(List<RankItem> data) {
                if (data != null && !data.isEmpty()) {
                    view.showRanks(data, !isRefresh);
                } else {
                    // Undo the step so that the next load-more asks for the same page again. For
                    // example, an empty page 3 sets page back to 2, and the next scroll asks for
                    // page 3 again. After an empty refresh this leaves page at 0, so the next
                    // load-more asks for page 1.
                    page--;
                    view.showEmpty();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                page--;
                view.showEmpty();
            }
        });
    }
}
