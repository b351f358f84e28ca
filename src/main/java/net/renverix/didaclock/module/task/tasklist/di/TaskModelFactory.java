/*
 * Dagger factory that builds a TaskModelImpl by asking the module for one, using an ApiService
 * taken from its provider.
 */
package net.renverix.didaclock.module.task.tasklist.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.renverix.didaclock.module.task.model.TaskModelImpl;
import net.renverix.didaclock.network.ApiService;

public final class TaskModelFactory implements Factory<TaskModelImpl> {
    private final TaskListModule module;
    private final Provider<ApiService> apiServiceProvider;

    public TaskModelFactory(TaskListModule module, Provider<ApiService> apiServiceProvider) {
        // Asserts run only when assertions are enabled; otherwise null arguments get through and
        // fail later in get.
        assert module != null;
        this.module = module;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public TaskModelImpl get() {
        // Each get creates a new model; sharing comes only from the DoubleCheck wrapper in the
        // component. A null from the module throws a NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideTaskModel(apiServiceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TaskModelImpl> create(
            TaskListModule module, Provider<ApiService> apiServiceProvider) {
        return new TaskModelFactory(module, apiServiceProvider);
    }
}
