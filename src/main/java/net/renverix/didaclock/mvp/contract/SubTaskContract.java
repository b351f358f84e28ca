/*
 * Sub-task list contract: the presenter loads pages of SubTask by category and status, and it
 * changes or removes single items through the model, which answers with a SubTaskList or an
 * OptionResult. The view has separate stop hooks for refreshing and for loading more.
 */
package net.renverix.didaclock.mvp.contract;

import java.util.List;

import net.renverix.didaclock.bean.OptionResult;
import net.renverix.didaclock.bean.SubTask;
import net.renverix.didaclock.bean.SubTaskList;
import net.renverix.didaclock.mvp.ResultCallback;
import net.renverix.didaclock.mvp.base.BaseView;

public interface SubTaskContract {
    interface SubTaskView extends BaseView{
        void stopLoadingMore();

        void showSubTasks(List<SubTask> list);

        void stopRefreshing();

        void showMessage(String message);
    }

    interface SubTaskModel{
        /**
         * The arguments match the categoryId, status, page and size query parameters of
         * ApiService.fetchSubTaskList.
         */
        void fetchSubTasks(String categoryId, String status, int page, int size, ResultCallback<SubTaskList> callback);

        void updateSubTask(SubTask subTask, ResultCallback<OptionResult> callback);

        void deleteSubTask(SubTask subTask, ResultCallback<OptionResult> callback);

    }

    interface SubTaskPresenter{
        void loadSubTasks(String categoryId, String status, boolean loadMore);

        void changeSubTask(SubTask item);

        void removeSubTask(SubTask item);
    }
}
