/*
 * Dagger component that wires the task-create screen: it turns the module's view and the app
 * component's ApiService into a TaskCreatePresenter and injects it into TaskCreateActivity. The
 * Builder needs both the module and the app component before build, or build throws
 * IllegalStateException. Providers are created once in initialize, inputs first, and the presenter
 * provider is wrapped in DoubleCheck, so each injection through one component instance gets the
 * same presenter.
 */
package net.renverix.didaclock.module.task.taskcreate.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.renverix.didaclock.app.AppComponent;
import net.renverix.didaclock.module.task.taskcreate.view.TaskCreateActivity;
import net.renverix.didaclock.module.task.taskcreate.view.TaskCreateActivityMembersInjector;
import net.renverix.didaclock.mvp.contract.TaskContract;
import net.renverix.didaclock.network.ApiService;

public final class DaggerTaskCreateComponent implements TaskCreateComponent {
  private Provider<TaskContract.TaskDetailView> getViewProvider;

  private Provider<ApiService> provideApiServiceProvider;

  private Provider<TaskContract.TaskPresenter> providePresenterProvider;

  private MembersInjector<TaskCreateActivity> taskCreateActivityMembersInjector;

  private DaggerTaskCreateComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck caches the first result, so the view is read from the module once per component.
    this.getViewProvider =
        DoubleCheck.provider(TaskCreateModule_ProvideViewFactory.create(builder.taskCreateModule));

    this.provideApiServiceProvider =
        new Factory<ApiService>() {
          // The app component is captured once; each get asks it again for the ApiService and
          // throws if it returns null.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                appComponent.getApiService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Built after its two inputs because the factory keeps references to those providers.
    this.providePresenterProvider =
        DoubleCheck.provider(
            TaskCreateModule_ProvidePresenterFactory.create(
                builder.taskCreateModule, getViewProvider, provideApiServiceProvider));

    this.taskCreateActivityMembersInjector =
        TaskCreateActivityMembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(TaskCreateActivity activity) {
    taskCreateActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private TaskCreateModule taskCreateModule;

    private AppComponent appComponent;

    private Builder() {}

    public TaskCreateComponent build() {
      // For example, calling build with only appComponent set throws, naming TaskCreateModule in
      // the message.
      if (taskCreateModule == null) {
        throw new IllegalStateException(
            TaskCreateModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTaskCreateComponent(this);
    }

    public Builder taskCreateModule(TaskCreateModule taskCreateModule) {
      this.taskCreateModule = Preconditions.checkNotNull(taskCreateModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
