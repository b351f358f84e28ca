/*
 * Holds the update screen's view and makes its presenter around a task model backed by the API
 * service.
 */
package net.renverix.didaclock.module.task.taskupdate.component;

import net.renverix.didaclock.module.task.model.TaskModelImpl;
import net.renverix.didaclock.module.task.taskupdate.presenter.TaskUpdatePresenter;
import net.renverix.didaclock.mvp.contract.TaskItemContract;
import net.renverix.didaclock.network.ApiService;

public class TaskUpdateModule {
    public TaskItemContract.TaskItemView view;
    public TaskUpdateModule(TaskItemContract.TaskItemView view) {
        this.view = view;
    }

    public TaskItemContract.TaskItemView getView() {
        return view;
    }

    public TaskItemContract.TaskItemModel providePresenter(TaskItemContract.TaskItemView view, ApiService service) {
        // Each call builds a new presenter and model; the component caches the result, so this
        // runs once per component.
        return new TaskUpdatePresenter(view,new TaskModelImpl(service));
    }
}
