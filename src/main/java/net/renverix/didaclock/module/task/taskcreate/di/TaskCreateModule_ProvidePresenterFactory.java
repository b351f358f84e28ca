/*
 * Factory that produces a TaskPresenter by pulling the view and ApiService from their providers
 * and passing them to TaskCreateModule.providePresenter.
 */
package net.renverix.didaclock.module.task.taskcreate.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.renverix.didaclock.mvp.contract.TaskContract;
import net.renverix.didaclock.network.ApiService;

public final class TaskCreateModule_ProvidePresenterFactory implements Factory<TaskContract.TaskPresenter> {
  private final TaskCreateModule module;

  private final Provider<TaskContract.TaskDetailView> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public TaskCreateModule_ProvidePresenterFactory(
      TaskCreateModule module,
      Provider<TaskContract.TaskDetailView> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null input surfaces
    // later, in get.
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public TaskContract.TaskPresenter get() {
    // Both providers are queried on every call, and a null presenter from the module throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePresenter(viewProvider.get(), apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TaskContract.TaskPresenter> create(
      TaskCreateModule module,
      Provider<TaskContract.TaskDetailView> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    return new TaskCreateModule_ProvidePresenterFactory(module, viewProvider, apiServiceProvider);
  }
}
