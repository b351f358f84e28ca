/*
 * Loads subtasks for one category and status a page at a time, keeps every loaded row in one list,
 * and hands that list to the view after each successful load. A fresh load resets the page counter
 * and the list, while load-more advances the counter and appends. changeSubTask and removeSubTask
 * send a single subtask to the model and show the server's result message.
 */
package net.renverix.didaclock.module.task.subtaskdetail.presenter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.renverix.didaclock.bean.OptionResult;
import net.renverix.didaclock.bean.SubTask;
import net.renverix.didaclock.bean.SubTaskList;
import net.renverix.didaclock.mvp.ResultCallback;
import net.renverix.didaclock.mvp.base.BasePresenter;
import net.renverix.didaclock.mvp.contract.SubTaskContract;

public class SubTaskPresenterImpl extends BasePresenter<SubTaskContract.SubTaskView, SubTaskContract.SubTaskModel> implements
        SubTaskContract.SubTaskPresenter {
    /**
     * Zero-based index of the page last asked for.
     */
    private int page;
    /**
     * The same list instance is passed to showSubTasks each time, so the view sees the accumulated
     * rows.
     */
    private List<SubTask> subTasks = new ArrayList<>();

    public SubTaskPresenterImpl(SubTaskContract.SubTaskView view, SubTaskContract.SubTaskModel model) {
        super(view, model);
    }

    @Override
    public void loadSubTasks(final String category, final String status, final boolean loadMore) {
        // Without both values no request is made and page stays as it was.
        if (TextUtils.isEmpty(category) || TextUtils.isEmpty(status)) {
            return;
        }

        // A fresh load restarts at page 0. Load-more advances first, so the next call asks for
        // page 1 (items 20 to 39 at 20 per page). A load-more that returns nothing or fails steps
        // page back, so the same page is asked again.
        if (!loadMore) {
            page = 0;
        } else {
            page++;
        }

        model.fetchSubTasks(category, status, page, 20, new ResultCallback<SubTaskList>() {
            @Override
            public void onSuccess(SubTaskList result) {
                // Runs on every success, load-more included, before the rows are checked.
                view.stopRefreshing();
                // May be null; both branches below treat null the same as an empty list.
                List<SubTask> tasks = result.getScheduleList();

                if (loadMore) {
                    if (tasks == null || tasks.size() == 0) {
                        page--;
                        view.stopLoadingMore();
                        return;
                    }
                    // Reached only when the page brought rows; they are appended after those
                    // already shown.
                    view.hideLoading();
                    subTasks.addAll(tasks);
                    view.showSubTasks(subTasks);
                } else {
                    // A fresh load replaces the list, also with nothing: after the last subtask
                    // of this status was changed or deleted, its row must go.
                    subTasks.clear();
                    if (tasks == null || tasks.isEmpty()) {
                        view.showEmpty();
                    } else {
                        view.hideLoading();
                        subTasks.addAll(tasks);
                    }
                    view.showSubTasks(subTasks);
                }

            }

            @Override
            public void onError(Throwable e) {
                if (loadMore) {
                    page--;
                }
                // On a fresh load the old rows stay in subTasks, while page has already been reset
                // to 0.
                view.onError(e);
                view.stopRefreshing();
            }
        });
    }

    @Override
    public void changeSubTask(SubTask newTask) {
        // A null subtask is ignored and the view gets no message.
        if (newTask != null) {
            model.updateSubTask(newTask, new ResultCallback<OptionResult>() {
                @Override
                public void onSuccess(OptionResult result) {
                    // Only the message is shown; the loaded list is not refreshed here.
                    view.showMessage(result.getOptResult());
                }

                @Override
                public void onError(Throwable e) {
                    view.onError(e);
                }
            });
        }
    }

    @Override
    public void removeSubTask(SubTask subTask) {
        if (subTask != null) {
            model.deleteSubTask(subTask, new ResultCallback<OptionResult>() {
                @Override
                public void onSuccess(OptionResult result) {
                    // The deleted row stays in subTasks until the next fresh load.
                    view.showMessage(result.getOptResult());
                }

                @Override
                public void onError(Throwable e) {
                    view.onError(e);
                }
            });
        }
    }
}
