/*
 * Fetches the list of background entries from ApiService and reports the outcome through a
 * ResultCallback. The request runs on the RxJava io scheduler, and results come back on the
 * Android main thread.
 */
package net.renverix.didaclock.module.stylesetting.model;

import java.util.List;

import net.renverix.didaclock.mvp.ResultCallback;
import net.renverix.didaclock.mvp.base.BaseModel;
import net.renverix.didaclock.mvp.contract.BackgroundContract;
import net.renverix.didaclock.network.ApiService;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BgListModel  extends BaseModel implements BackgroundContract.BackgroundModel{

  public BgListModel(ApiService apiService) {
    super(apiService);
  }

  @Override
  public void requestBackgrounds(final ResultCallback<List<String>> callback) {
    // observeOn places every callback call on the main thread, so callers may update the UI
    // directly from onSuccess or onError.
    apiService.fetchBackgroundList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<List<String>>() {
              // Completion is ignored; every list the observable emits is passed to onSuccess, so
              // a source that emitted twice would call onSuccess twice.
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {
                // An error ends the subscription and reaches the callback once, with no retry.
                callback.onError(e);
              }

              @Override
              public void onNext(List<String> result) {
                callback.onSuccess(result);
              }
            });
  }
}
