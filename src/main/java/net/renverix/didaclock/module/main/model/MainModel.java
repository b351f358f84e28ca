/*
 * Makes the main screen's two network calls through ApiService and passes their outcomes to a
 * ResultCallback. Each request subscribes on the IO scheduler and delivers its results on the
 * Android main thread, so callbacks may touch views directly. Every emitted item goes to onSuccess
 * and any error goes to onError. Completion is ignored, so a stream that completes without
 * emitting calls neither callback.
 */
package net.renverix.didaclock.module.main.model;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import net.renverix.didaclock.bean.LearnTime;
import net.renverix.didaclock.bean.OptionResult;
import net.renverix.didaclock.bean.UserStyle;
import net.renverix.didaclock.mvp.ResultCallback;
import net.renverix.didaclock.mvp.contract.StyleContract;
import net.renverix.didaclock.network.ApiService;

import rx.Subscriber;

public class MainModel implements StyleContract.StyleModel{

    private ApiService apiService;

    public MainModel(ApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void saveLearnTime(LearnTime learnTime, final ResultCallback<OptionResult> callback) {
        apiService.updateLearnTime(learnTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OptionResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onNext(OptionResult optionResult) {
                        // If the observable emits more than once, onSuccess runs once per item.
                        handleResult(optionResult);
                    }

                    private void handleResult(OptionResult optionResult) {
                        callback.onSuccess(optionResult);
                    }


                });
    }

    @Override
    public void fetchStyle(final ResultCallback<UserStyle> callback) {
        apiService.fetchStyle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserStyle>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any request failure ends here; MainPresenter relies on this path to fall
                        // back to the default style.
                        callback.onError(e);
                    }

                    @Override
                    public void onNext(UserStyle userStyle) {
                        handleStyle(userStyle);
                    }

                    private void handleStyle(UserStyle userStyle) {
                        callback.onSuccess(userStyle);
                    }


                });
    }

}
