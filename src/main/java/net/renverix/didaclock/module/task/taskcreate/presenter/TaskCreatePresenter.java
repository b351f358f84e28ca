/*
 * Checks the input from the create-task screen and sends exactly one task to the model to be
 * saved, then reports the result to the view. With a task id, it builds a task holding a single
 * sub-task from the chosen status and the description. Without an id, it builds a new task from
 * the name and description. The model's callback sends success to showSaved and failure to the
 * view's onError.
 */
package net.renverix.didaclock.module.task.taskcreate.presenter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.renverix.didaclock.R;
import net.renverix.didaclock.bean.OptionResult;
import net.renverix.didaclock.bean.SubTask;
import net.renverix.didaclock.bean.Task;
import net.renverix.didaclock.mvp.ResultCallback;
import net.renverix.didaclock.mvp.base.BasePresenter;
import net.renverix.didaclock.mvp.contract.TaskContract;
import net.renverix.didaclock.module.task.model.TaskModelImpl;
import net.renverix.didaclock.status.StatusLabels;

public class TaskCreatePresenter extends BasePresenter<TaskContract.TaskDetailView, TaskModelImpl>
        implements TaskContract.TaskPresenter {
    public TaskCreatePresenter(TaskContract.TaskDetailView view, TaskModelImpl model) {
        super(view, model);
    }

    @Override
    public void addTask(String taskId, String taskName, String taskDesc, String taskStatus) {
        Task task = null;
        // A non-empty id means a sub-task is being added to an existing task, so status and
        // description are both required. The first empty one shows its message and returns before
        // the model is called.
        if (!TextUtils.isEmpty(taskId)) {
            if (TextUtils.isEmpty(taskStatus)) {
                view.showMessage(view.getContext().getString(R.string.task_status_cannot_be_null));
                return;
            }
            if (TextUtils.isEmpty(taskDesc)) {
                view.showMessage(view.getContext().getString(R.string.task_desc_cannot_be_null));
                return;
            }
            List<SubTask> subTasks = new ArrayList<>();
            // The status label shown on screen is turned back into its key through StatusLabels
            // before it is stored.
            subTasks.add(new SubTask(StatusLabels.getKey(taskStatus), taskDesc));
            task = new Task(taskId, subTasks);
        } else {
            if (TextUtils.isEmpty(taskName)) {
                view.showMessage(view.getContext().getString(R.string.task_name_cannot_be_null));
                return;
            }

            // For a new task only the name is checked; an empty description is passed through as
            // it is.
            task = new Task(taskName, taskDesc);
        }
        List<Task> tasks = new ArrayList<>();
        tasks.add(task);
        model.updateTasks(tasks, new ResultCallback<OptionResult>() {
            @Override
            public void onSuccess(OptionResult data) {
                view.showSaved(data.getOptResult());
            }

            @Override
            public void onError(Throwable error) {
                view.onError(error);
            }
        });
    }
}
