/*
 * Assembles the task update screen's dependencies and injects them into a TaskUpdateActivity. The
 * builder takes a TaskUpdateModule, which supplies the view and makes the presenter, and an
 * AppComponent, which supplies the ApiService. initialize links the providers once per component:
 * the view feeds the presenter factory, and the presenter provider feeds the activity's members
 * injector.
 */
package net.renverix.didaclock.module.task.taskupdate.component;

import javax.inject.Provider;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import net.renverix.didaclock.app.AppComponent;
import net.renverix.didaclock.module.task.taskupdate.view.TaskUpdateActivity;
import net.renverix.didaclock.module.task.taskupdate.view.TaskUpdateActivityMembersInjector;
import net.renverix.didaclock.mvp.contract.TaskItemContract;
import net.renverix.didaclock.network.ApiService;

public final class DaggerTaskUpdateComponent implements TaskUpdateComponent {
  private Provider<TaskItemContract.TaskItemView> viewProvider;

  private Provider<ApiService> serviceProvider;

  private Provider<TaskItemContract.TaskItemModel> presenterProvider;

  private MembersInjector<TaskUpdateActivity> taskUpdateActivityMembersInjector;

  private DaggerTaskUpdateComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck caches the first result, so this component hands out one view instance for its
    // whole life.
    this.viewProvider = DoubleCheck.provider(TaskUpdateViewFactory.create(builder.taskUpdateModule));

    // Not cached: every get asks the app component again and throws a NullPointerException if it
    // returns null.
    this.serviceProvider =
        new Factory<ApiService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Also cached, so repeated injections with this component share one presenter and one model.
    this.presenterProvider = DoubleCheck.provider(TaskUpdatePresenterFactory.create(builder.taskUpdateModule, viewProvider, serviceProvider));

    this.taskUpdateActivityMembersInjector =
        TaskUpdateActivityMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(TaskUpdateActivity activity) {

    taskUpdateActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private TaskUpdateModule taskUpdateModule;

    private AppComponent appComponent;

    private Builder() {}

    public TaskUpdateComponent build() {
      // Both inputs are required, and building without either throws IllegalStateException naming
      // the missing type.
      if (taskUpdateModule == null) {
        throw new IllegalStateException(TaskUpdateModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTaskUpdateComponent(this);
    }

    public Builder taskUpdateModule(TaskUpdateModule taskUpdateModule) {
      // A null module is rejected here rather than at build.
      this.taskUpdateModule = Preconditions.checkNotNull(taskUpdateModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
