/*
 * Supplies the view held by the update module, so the presenter receives the same view the module
 * was built with.
 */
package net.renverix.didaclock.module.task.taskupdate.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.renverix.didaclock.mvp.contract.TaskItemContract;

public final class TaskUpdateViewFactory implements Factory<TaskItemContract.TaskItemView> {
  private final TaskUpdateModule module;
  public TaskUpdateViewFactory(TaskUpdateModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public TaskItemContract.TaskItemView get() {
    // A module built with a null view makes this throw NullPointerException.
    return Preconditions.checkNotNull(module.getView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TaskItemContract.TaskItemView> create(TaskUpdateModule module) {
    return new TaskUpdateViewFactory(module);
  }
}
