/*
 * Dagger factory that returns the view held by TaskListModule.
 */
package net.renverix.didaclock.module.task.tasklist.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.renverix.didaclock.mvp.contract.TaskContract;

public final class TaskViewFactory implements Factory<TaskContract.TaskListView> {
    private final TaskListModule module;

    public TaskViewFactory(TaskListModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public TaskContract.TaskListView get() {
        // Returns the module's stored view each time, so there is one instance per module. A
        // module built with a null view throws here.
        return Preconditions.checkNotNull(
                module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TaskContract.TaskListView> create(TaskListModule module) {
        return new TaskViewFactory(module);
    }
}
