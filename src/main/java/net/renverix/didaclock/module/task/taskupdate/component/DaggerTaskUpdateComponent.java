package net.renverix.didaclock.module.task.taskupdate.component;

import net.renverix.didaclock.app.AppComponent;
import net.renverix.didaclock.module.task.taskupdate.view.TaskUpdateActivity;
import net.renverix.didaclock.module.task.taskupdate.view.TaskUpdateActivityMembersInjector;
import net.renverix.didaclock.mvp.contract.TaskItemContract;
import net.renverix.didaclock.network.ApiService;

/**
 * Wires the update screen. The view comes from the module and ApiService from AppComponent, and
 * both feed the presenter injected into TaskUpdateActivity.
 */
public final class DaggerTaskUpdateComponent implements TaskUpdateComponent {
  private b.a.a_2<TaskItemContract.TaskItemView> viewProvider;

  private b.a.a_2<ApiService> serviceProvider;

  private b.a.a_2<TaskItemContract.TaskItemModel> presenterProvider;

  private a.a_2<TaskUpdateActivity> taskUpdateActivityMembersInjector;

  /**
   * Private constructor, so instances only come from Builder.build after its checks.
   */
  private DaggerTaskUpdateComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Must be assigned before the presenter provider below, which would otherwise receive null.
    this.viewProvider = a.a.a_2.a(TaskUpdateViewFactory.create(builder.taskUpdateModule));

    // The service is taken from AppComponent rather than built here.
    this.serviceProvider =
        new a.a.b_2<ApiService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ApiService a() {
            return a.a.c.a(
                appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Depends on viewProvider and serviceProvider already being set, so this line must stay after
    // both.
    this.presenterProvider = a.a.a_2.a(TaskUpdatePresenterFactory.create(builder.taskUpdateModule, viewProvider, serviceProvider));

    this.taskUpdateActivityMembersInjector =
        TaskUpdateActivityMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(TaskUpdateActivity activity) {

    taskUpdateActivityMembersInjector.a(activity);
  }

  public static final class Builder {
    private TaskUpdateModule taskUpdateModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both the module and AppComponent are required. A missing one throws IllegalStateException
     * naming its type.
     */
    public TaskUpdateComponent build() {
      if (taskUpdateModule == null) {
        throw new IllegalStateException(TaskUpdateModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTaskUpdateComponent(this);
    }

    public Builder taskUpdateModule(TaskUpdateModule taskUpdateModule) {
      this.taskUpdateModule = a.a.c.a(taskUpdateModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = a.a.c.a(appComponent);
      return this;
    }
  }
}
