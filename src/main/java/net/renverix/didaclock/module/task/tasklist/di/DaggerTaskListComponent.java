/*
 * Dagger component that wires the task list screen. It builds providers for the view, the API
 * service, the model and the presenter, then injects the presenter into TaskListActivity. The
 * builder must receive both a TaskListModule and the AppComponent, or build throws. initialize
 * chains the providers so the presenter gets the module's view and a model built on the app's
 * ApiService. DoubleCheck wrapping makes the view, model and presenter single instances for the
 * life of one component.
 */
package net.renverix.didaclock.module.task.tasklist.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.renverix.didaclock.app.AppComponent;
import net.renverix.didaclock.module.task.model.TaskModelImpl;
import net.renverix.didaclock.module.task.tasklist.view.TaskListActivity;
import net.renverix.didaclock.module.task.tasklist.view.TaskListActivityMembersInjector;
import net.renverix.didaclock.mvp.contract.TaskContract;
import net.renverix.didaclock.network.ApiService;

public final class DaggerTaskListComponent implements TaskListComponent {
    private Provider<TaskContract.TaskListView> viewProvider;
    private Provider<ApiService> apiServiceProvider;
    private Provider<TaskModelImpl> taskModelProvider;
    private Provider<TaskContract.TaskEditListener> taskPresenterProvider;
    private MembersInjector<TaskListActivity> taskListMembersInjector;

    private DaggerTaskListComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each provider is created after the providers it takes, because the factories
     * capture them when they are constructed.
     */
    private void initialize(final Builder builder) {
        this.viewProvider =
                DoubleCheck.provider(TaskViewFactory.create(builder.taskListModule));
        // This provider is not memoized, so each get asks AppComponent again, and a null result
        // throws with the message below. The memoized model provider, its only user here, calls it
        // at most once.
        this.apiServiceProvider =
                new Factory<ApiService>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public ApiService get() {
                        return Preconditions.checkNotNull(
                                appComponent.getApiService(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.taskModelProvider =
                DoubleCheck.provider(TaskModelFactory.create(builder.taskListModule, apiServiceProvider));
        this.taskPresenterProvider =
                DoubleCheck.provider(
                        TaskPresenterFactory.create(
                                builder.taskListModule, viewProvider, taskModelProvider));
        // Uses the memoized presenter provider, so every get through it returns the same
        // presenter.
        this.taskListMembersInjector =
                TaskListActivityMembersInjector.create(taskPresenterProvider);
    }

    @Override
    public void inject(TaskListActivity taskListActivity) {
        taskListMembersInjector.injectMembers(taskListActivity);
    }

    public static final class Builder {
        private TaskListModule taskListModule;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Checks run here rather than in the setters, so the setters can be called in any order;
         * the setters already reject null.
         */
        public TaskListComponent build() {
            if (taskListModule == null) {
                throw new IllegalStateException(
                        TaskListModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerTaskListComponent(this);
        }

        public Builder taskListModule(TaskListModule taskListModule) {
            this.taskListModule = Preconditions.checkNotNull(taskListModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
