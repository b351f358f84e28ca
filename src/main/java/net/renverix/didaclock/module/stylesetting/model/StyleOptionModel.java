/*
 * Sends a UserStyle to ApiService.updateStyle and reports the server's OptionResult through a
 * ResultCallback. The request runs on the RxJava io scheduler, and the callback runs on the
 * Android main thread.
 */
package net.renverix.didaclock.module.stylesetting.model;

import net.renverix.didaclock.bean.OptionResult;
import net.renverix.didaclock.bean.UserStyle;
import net.renverix.didaclock.mvp.ResultCallback;
import net.renverix.didaclock.mvp.base.BaseModel;
import net.renverix.didaclock.mvp.contract.StyleSaveContract;
import net.renverix.didaclock.network.ApiService;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StyleOptionModel extends BaseModel implements StyleSaveContract.StyleSaveModel {
  public StyleOptionModel(ApiService apiService) {
    super(apiService);
  }

  @Override
  public void saveStyle(UserStyle style, final ResultCallback<OptionResult> callback) {
    // observeOn puts both callback paths on the main thread, while subscribeOn keeps the network
    // call itself off it.
    apiService.updateStyle(style)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<OptionResult>() {
              // Completion is ignored, so success is signalled only by onNext delivering an
              // OptionResult.
              @Override
              public void onCompleted() {
              }

              @Override
              public void onError(Throwable e) {
                // An error ends the subscription and is passed on once, with no retry.
                callback.onError(e);
              }

              @Override
              public void onNext(OptionResult result) {
                callback.onSuccess(result);
              }
            });
  }
}
