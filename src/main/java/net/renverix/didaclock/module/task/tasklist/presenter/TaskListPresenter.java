/*
 * Loads the task list through the model and keeps a running copy of it for the view to display. It
 * also deletes single tasks through the model and then drops them from that copy. Results arrive
 * by callback, and each success or error is passed on to the view. The same list object is handed
 * to the view on every load, so a removal from it in deleteTask also changes what the view's
 * adapter reads.
 */
package net.renverix.didaclock.module.task.tasklist.presenter;

import java.util.ArrayList;
import java.util.List;

import net.renverix.didaclock.bean.OptionResult;
import net.renverix.didaclock.bean.Task;
import net.renverix.didaclock.bean.TaskList;
import net.renverix.didaclock.module.task.model.TaskModelImpl;
import net.renverix.didaclock.mvp.ResultCallback;
import net.renverix.didaclock.mvp.base.BasePresenter;
import net.renverix.didaclock.mvp.contract.TaskContract;

public class TaskListPresenter extends
        BasePresenter<TaskContract.TaskListView, TaskContract.TaskModel>
        implements TaskContract.TaskEditListener {

    /**
     * Set at the start of each load and read in its success callback to decide whether the cached
     * list is cleared first.
     */
    private boolean refresh;
    private List<Task> tasks = new ArrayList<>();

    public TaskListPresenter(TaskContract.TaskListView view, TaskModelImpl model) {
        super(view,model);
    }

    @Override
    public void loadTasks(boolean isRefresh) {
        refresh = isRefresh;
        model.fetchTasks(new ResultCallback<TaskList>() {
            @Override
            public void onSuccess(TaskList data) {
                view.stopRefreshing();

                List<Task> tasksList = data.getScheduleCategoryList();
                // An empty result shows the empty state and leaves the cached list as it was.
                if (tasksList.isEmpty()) {
                    view.showEmpty();
                } else {
                    view.hideLoading();
                    // a refresh replaces the cached tasks instead of appending to them
                    if (refresh) {
                        tasks.clear();
                    }

                    // Without a refresh the fetched tasks are appended, e.g. 10 cached tasks plus
                    // 5 fetched gives 15 shown.
                    tasks.addAll(tasksList);
                    view.showTasks(tasks);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                view.stopRefreshing();
                view.onError(throwable);
            }
        });
    }

    @Override
    public void deleteTask(final Task task) {
        model.deleteTask(task, new ResultCallback<OptionResult>() {

            @Override
            public void onSuccess(OptionResult result) {
                // The position is read before removal so the view can drop the row at the index it
                // had; -1 when a reload has replaced the task since.
                int position = tasks.indexOf(task);
                if (position >= 0) {
                    tasks.remove(position);
                }
                view.showResultMessage(position,result.getOptResult());
            }

            @Override
            public void onError(Throwable throwable) {
                view.onError(throwable);
            }
        });
    }
}
