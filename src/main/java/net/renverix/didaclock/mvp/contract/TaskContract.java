/*
 * Task category contract: the model fetches, deletes and updates Task categories, and the list,
 * detail and edit roles are split across separate views and a listener. Results come back as a
 * TaskList or an OptionResult through ResultCallback.
 */
package net.renverix.didaclock.mvp.contract;

import java.util.List;

import net.renverix.didaclock.bean.OptionResult;
import net.renverix.didaclock.bean.Task;
import net.renverix.didaclock.bean.TaskList;
import net.renverix.didaclock.mvp.ResultCallback;
import net.renverix.didaclock.mvp.base.BaseView;

public interface TaskContract {
    interface TaskListView extends BaseView{
        void showTasks(List<Task> data);

        /**
         * The position lets the view tie a result message to one row of the list it is showing.
         */
        void showResultMessage(int position, String message);

        void stopRefreshing();
    }

    interface TaskModel{
        void fetchTasks(ResultCallback<TaskList> callback);

        /**
         * The whole Task is passed, as in ApiService.deleteTaskCategory, which sends the object as
         * the JSON body.
         */
        void deleteTask(Task item, ResultCallback<OptionResult> callback);

        void updateTask(Task item, ResultCallback<OptionResult> callback);
    }

    interface TaskPresenter{
        /**
         * taskStatus is a display label; StatusLabels.getKey maps such a label back to a status
         * key, or to "" if none matches.
         */
        void addTask(String taskId, String taskName, String taskDesc, String taskStatus);
    }

    interface TaskEditListener{
        void deleteTask(Task task);

        void loadTasks(boolean refresh);
    }

    interface TaskDetailView extends BaseView{
        void showSaved(String message);
        void showMessage(String message);
    }

}
