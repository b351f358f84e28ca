/*
 * Forwards an edited Task from the update screen to the task model and routes the asynchronous
 * outcome back to the view. A successful update shows the result's message, and a failure goes to
 * the view's error handler.
 */
package net.renverix.didaclock.module.task.taskupdate.presenter;

import net.renverix.didaclock.bean.OptionResult;
import net.renverix.didaclock.bean.Task;
import net.renverix.didaclock.mvp.ResultCallback;
import net.renverix.didaclock.mvp.base.BasePresenter;
import net.renverix.didaclock.mvp.contract.TaskContract;
import net.renverix.didaclock.mvp.contract.TaskItemContract;

public class TaskUpdatePresenter extends BasePresenter<TaskItemContract.TaskItemView, TaskContract.TaskModel>
        implements TaskItemContract.TaskItemModel {

    public TaskUpdatePresenter(TaskItemContract.TaskItemView view, TaskContract.TaskModel model) {
        super(view, model);
    }

    @Override
    public void saveTask(Task task) {
        // A null task is dropped without calling the model or notifying the view.
        if (task != null) {
            model.updateTask(task, new ResultCallback<OptionResult>() {
                @Override
                public void onSuccess(OptionResult result) {
                    view.showSaved(result.getOptResult());
                }

                @Override
                public void onError(Throwable e) {
                    view.onError(e);
                }
            });
        }
    }
}
