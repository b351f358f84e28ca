/*
 * Dagger module that supplies the task list screen's view, a TaskModelImpl built on the app's
 * ApiService, and a TaskListPresenter joining the two. The presenter is exposed only as
 * TaskEditListener.
 */
package net.renverix.didaclock.module.task.tasklist.di;

import dagger.Module;
import dagger.Provides;

import net.renverix.didaclock.module.task.model.TaskModelImpl;
import net.renverix.didaclock.module.task.tasklist.presenter.TaskListPresenter;
import net.renverix.didaclock.mvp.contract.TaskContract;
import net.renverix.didaclock.network.ApiService;

@Module
public class TaskListModule {
    /**
     * The view passed in at construction, returned unchanged by provideView.
     */
    private TaskContract.TaskListView view;

    public TaskListModule(TaskContract.TaskListView view) {
        this.view = view;
    }

    @Provides
    public TaskContract.TaskListView provideView() {
        return view;
    }

    @Provides
    public TaskModelImpl provideTaskModel(ApiService apiService) {
        return new TaskModelImpl(apiService);
    }

    @Provides
    public TaskContract.TaskEditListener provideTaskPresenter(TaskContract.TaskListView view,
                                                               TaskModelImpl taskModel) {
        return new TaskListPresenter(view, taskModel);
    }
}
