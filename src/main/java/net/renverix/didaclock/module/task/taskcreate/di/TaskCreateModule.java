/*
 * Supplies the task-create screen's view and builds its presenter from that view plus an
 * ApiService wrapped in TaskModelImpl.
 */
package net.renverix.didaclock.module.task.taskcreate.di;

import net.renverix.didaclock.module.task.model.TaskModelImpl;
import net.renverix.didaclock.module.task.taskcreate.presenter.TaskCreatePresenter;
import net.renverix.didaclock.mvp.contract.TaskContract;
import net.renverix.didaclock.network.ApiService;

public class TaskCreateModule {

    public TaskContract.TaskDetailView view;

    public TaskCreateModule(TaskContract.TaskDetailView view) {
        this.view = view;
    }

    public TaskContract.TaskDetailView getView() {
        return view;
    }

    public TaskContract.TaskPresenter providePresenter(TaskContract.TaskDetailView view, ApiService apiService) {
        // Makes a new presenter and model on each call; the component's DoubleCheck wrapper is
        // what limits this to one per component.
        return new TaskCreatePresenter(view, new TaskModelImpl(apiService));
    }

}
