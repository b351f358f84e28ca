/*
 * Runs each task request from ApiService on the RxJava io scheduler and hands what it emits to a
 * ResultCallback on the Android main thread. All four methods build the same chain.
 * subscribeOn(Schedulers.io()) moves the network work off the caller's thread, and
 * observeOn(AndroidSchedulers.mainThread()) brings every onNext and onError back to the main
 * thread. An anonymous Subscriber then sends onNext through its handleResult to callback.onSuccess
 * and sends onError to callback.onError. The apiService field is not declared here; it is
 * inherited, and the constructor passes its argument to BaseModel.
 */
package net.renverix.didaclock.module.task.model;

import rx.schedulers.Schedulers;

import java.util.List;

import net.renverix.didaclock.bean.OptionResult;
import net.renverix.didaclock.bean.Task;
import net.renverix.didaclock.bean.TaskList;
import net.renverix.didaclock.mvp.ResultCallback;
import net.renverix.didaclock.mvp.base.BaseModel;
import net.renverix.didaclock.mvp.contract.TaskContract;
import net.renverix.didaclock.network.ApiService;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class TaskModelImpl extends BaseModel implements TaskContract.TaskModel {


    /**
     * Passes the service up to BaseModel; the request methods below call it through the inherited
     * apiService field.
     */
    public TaskModelImpl(ApiService apiService) {
        super(apiService);
    }

    @Override
    public void fetchTasks(final ResultCallback<TaskList> callback) {

        // Completion is not forwarded, so callers see only onSuccess for each item, or onError.
        apiService.fetchTaskList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TaskList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onNext(TaskList result) {
                        // Called once for each TaskList the service emits, already on the main
                        // thread, so a stream that emits twice reaches onSuccess twice.
                        handleResult(result);
                    }

                    public void handleResult(TaskList tasks) {
                        callback.onSuccess(tasks);
                    }
                });
    }

    /**
     * Sends one Task through updateTaskCategory; the subscription starts at once and the method
     * returns before any result arrives.
     */
    @Override
    public void updateTask(Task task, final ResultCallback<OptionResult> callback) {
        apiService.updateTaskCategory(task)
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

    public void updateTasks(List<Task> tasks, final ResultCallback<OptionResult> callback) {
        apiService.addTaskCategories(tasks)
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
     * Sends the Task through deleteTaskCategory; a failure reaches only callback.onError and
     * nothing here retries it.
     */
    @Override
    public void deleteTask(Task task, final ResultCallback<OptionResult> callback) {

        apiService.deleteTaskCategory(task)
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
}
