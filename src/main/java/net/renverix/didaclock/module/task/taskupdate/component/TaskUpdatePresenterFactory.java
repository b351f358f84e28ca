package net.renverix.didaclock.module.task.taskupdate.component;

import net.renverix.didaclock.mvp.contract.TaskItemContract;
import net.renverix.didaclock.network.ApiService;

/**
 * Produces the update presenter by handing the module the current view and service.
 */
public final class TaskUpdatePresenterFactory implements a.a.b_2<TaskItemContract.TaskItemModel> {
  private final TaskUpdateModule module;

  private final b.a.a_2<TaskItemContract.TaskItemView> viewProvider;

  private final b.a.a_2<ApiService> serviceProvider;

  public TaskUpdatePresenterFactory(
      TaskUpdateModule module,
      b.a.a_2<TaskItemContract.TaskItemView> viewProvider,
      b.a.a_2<ApiService> serviceProvider) {
    // Java asserts only run with assertions enabled. Otherwise a null argument goes unnoticed
    // until the first call.
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  /**
   * The view and service are fetched from their providers on each call, before the module builds
   * the presenter.
   */
  @Override
  public TaskItemContract.TaskItemModel a() {
    return a.a.c.a(
        module.providePresenter(viewProvider.a(), serviceProvider.a()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<TaskItemContract.TaskItemModel> create(
      TaskUpdateModule module,
      b.a.a_2<TaskItemContract.TaskItemView> viewProvider,
      b.a.a_2<ApiService> serviceProvider) {
    return new TaskUpdatePresenterFactory(module, viewProvider, serviceProvider);
  }
}
