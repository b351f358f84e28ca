/*
 * Produces the update screen's presenter by pulling the view and API service from their providers
 * and passing both to the module.
 */
package net.renverix.didaclock.module.task.taskupdate.component;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.renverix.didaclock.mvp.contract.TaskItemContract;
import net.renverix.didaclock.network.ApiService;

public final class TaskUpdatePresenterFactory implements Factory<TaskItemContract.TaskItemModel> {
  private final TaskUpdateModule module;

  private final Provider<TaskItemContract.TaskItemView> viewProvider;

  private final Provider<ApiService> serviceProvider;

  public TaskUpdatePresenterFactory(
      TaskUpdateModule module,
      Provider<TaskItemContract.TaskItemView> viewProvider,
      Provider<ApiService> serviceProvider) {
    // These asserts only check when assertions are enabled; otherwise a null argument surfaces at
    // the first get.
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public TaskItemContract.TaskItemModel get() {
    // Nothing is cached here: each get resolves both providers and calls the module again, and a
    // null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePresenter(viewProvider.get(), serviceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TaskItemContract.TaskItemModel> create(
      TaskUpdateModule module,
      Provider<TaskItemContract.TaskItemView> viewProvider,
      Provider<ApiService> serviceProvider) {
    return new TaskUpdatePresenterFactory(module, viewProvider, serviceProvider);
  }
}
