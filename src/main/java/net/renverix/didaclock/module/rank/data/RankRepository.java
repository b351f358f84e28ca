/*
 * Loads one page of ranking entries from the network service and hands the result to a callback.
 * The request runs on the RxJava io scheduler and is observed on the Android main thread, so the
 * callback's success and error methods run on the UI thread, where a presenter can touch views
 * directly.
 */
package net.renverix.didaclock.module.rank.data;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.util.List;

import net.renverix.didaclock.bean.RankItem;
import net.renverix.didaclock.mvp.ResultCallback;
import net.renverix.didaclock.mvp.base.BaseModel;
import net.renverix.didaclock.mvp.contract.RankContract;
import net.renverix.didaclock.network.ApiService;

import rx.Subscriber;

public class RankRepository extends BaseModel implements RankContract.RankModel {
    public RankRepository(ApiService apiService) {
        super(apiService);
    }
    @Override
    public void fetchRanks(int page, int pageSize, final ResultCallback<List<RankItem>> callback) {
        // Each emitted list goes through deliver to onSuccess, and a failure goes to onError
        // instead. onCompleted does nothing, so the caller hears nothing more after a success.
        apiService.fetchRankList(page, pageSize)   //获取排行榜数据
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<RankItem>>() {
                    @Override
                    public void onNext(List<RankItem> ranks) {
                        deliver(ranks);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }

                    public void deliver(List<RankItem> ranks) {
                        callback.onSuccess(ranks);
                    }
                });
    }
}
