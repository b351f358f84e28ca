/*
 * Dagger factory that creates the task list presenter by passing the view and model from their
 * providers to TaskListModule.provideTaskPresenter.
 */
package net.renverix.didaclock.module.task.tasklist.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.renverix.didaclock.module.task.model.TaskModelImpl;
import net.renverix.didaclock.mvp.contract.TaskContract;

public final class TaskPresenterFactory implements Factory<TaskContract.TaskEditListener> {
    private final TaskListModule module;
    private final Provider<TaskContract.TaskListView> viewProvider;
    private final Provider<TaskModelImpl> taskModelProvider;

    public TaskPresenterFactory(
            TaskListModule module,
            Provider<TaskContract.TaskListView> viewProvider,
            Provider<TaskModelImpl> taskModelProvider) {
        // These assertions check the three inputs only when the JVM has assertions enabled.
        assert module != null;
        this.module = module;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert taskModelProvider != null;
        this.taskModelProvider = taskModelProvider;
    }

    @Override
    public TaskContract.TaskEditListener get() {
        // The view and model are fetched on each get. In DaggerTaskListComponent both providers
        // are memoized, so each call gets the same view and model. A null presenter makes
        // checkNotNull throw.
        return Preconditions.checkNotNull(
                module.provideTaskPresenter(viewProvider.get(), taskModelProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TaskContract.TaskEditListener> create(
            TaskListModule module,
            Provider<TaskContract.TaskListView> viewProvider,
            Provider<TaskModelImpl> taskModelProvider) {
        return new TaskPresenterFactory(module, viewProvider, taskModelProvider);
    }
}
