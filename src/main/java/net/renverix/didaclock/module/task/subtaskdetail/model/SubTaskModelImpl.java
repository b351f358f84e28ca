/*
 * Runs each subtask request from ApiService on the RxJava io scheduler and hands its emitted value
 * or error to a ResultCallback on the Android main thread. Fetch, update and delete all build the
 * same chain. Each anonymous Subscriber sends onNext through handleResult to callback.onSuccess
 * and sends onError to callback.onError. The request methods return as soon as the subscription is
 * made, before any result arrives.
 */
package net.renverix.didaclock.module.task.subtaskdetail.model;

import rx.schedulers.Schedulers;

import net.renverix.didaclock.bean.OptionResult;
import net.renverix.didaclock.bean.SubTask;
import net.renverix.didaclock.bean.SubTaskList;
import net.renverix.didaclock.mvp.ResultCallback;
import net.renverix.didaclock.mvp.base.BaseModel;
import net.renverix.didaclock.mvp.contract.SubTaskContract;
import net.renverix.didaclock.network.ApiService;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class SubTaskModelImpl extends BaseModel implements SubTaskContract.SubTaskModel {

    /**
     * Passes the service up to BaseModel; the methods below call it through the inherited
     * apiService field.
     */
    public SubTaskModelImpl(ApiService apiService) {
        super(apiService);
    }


    /**
     * Forwards category, status, page and pageSize unchanged; the presenter asks with a pageSize
     * of 20 and a page that starts at 0.
     */
    @Override
    public void fetchSubTasks(String category, String status, int page, int pageSize, final ResultCallback<SubTaskList> callback) {

        // Completion is ignored, so the callback sees only onSuccess or onError.
        apiService.fetchSubTaskList(category, status, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SubTaskList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Because of observeOn, errors raised on the io thread also arrive here on
                        // the main thread.
                        callback.onError(e);
                    }

                    @Override
                    public void onNext(SubTaskList result) {
                        handleResult(result);
                    }

                    public void handleResult(SubTaskList subTasks) {
                        callback.onSuccess(subTasks);
                    }
                });

    }


    /**
     * Sends one SubTask through updateSubTask and reports the server's OptionResult; no list is
     * refreshed here.
     */
    @Override
    public void updateSubTask(SubTask subTask, final ResultCallback<OptionResult> callback) {

        apiService.updateSubTask(subTask)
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
                    public void onNext(OptionResult result) {
                        handleResult(result);

                    }

                    public void handleResult(OptionResult result) {
                        callback.onSuccess(result);
                    }
                });

    }

    /**
     * Sends the SubTask through deleteSubTask; errors go only to callback.onError.
     */
    @Override
    public void deleteSubTask(SubTask subTask, final ResultCallback<OptionResult> callback) {
        apiService.deleteSubTask(subTask)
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
                    public void onNext(OptionResult result) {
                        handleResult(result);

                    }

                    public void handleResult(OptionResult result) {
                        // Runs once for each emitted OptionResult, so a stream that emits twice
                        // calls onSuccess twice.
                        callback.onSuccess(result);
                    }
                });
    }
}
