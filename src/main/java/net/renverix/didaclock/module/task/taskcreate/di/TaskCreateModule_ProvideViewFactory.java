/*
 * Factory that returns the view stored in TaskCreateModule, rejecting null.
 */
package net.renverix.didaclock.module.task.taskcreate.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.renverix.didaclock.mvp.contract.TaskContract;

public final class TaskCreateModule_ProvideViewFactory implements Factory<TaskContract.TaskDetailView> {
  private final TaskCreateModule module;

  public TaskCreateModule_ProvideViewFactory(TaskCreateModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public TaskContract.TaskDetailView get() {
    // Reads module.getView on each call; if the module holds a null view this throws
    // NullPointerException instead of handing null onward.
    return Preconditions.checkNotNull(
        module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TaskContract.TaskDetailView> create(TaskCreateModule module) {
    return new TaskCreateModule_ProvideViewFactory(module);
  }
}
