package net.renverix.didaclock.module.task.tasklist.view;

import net.renverix.didaclock.mvp.contract.TaskContract;

/**
 * Assigns the presenter field of a TaskListActivity from the given provider.
 */
public final class TaskListActivityMembersInjector implements a.a_2<TaskListActivity> {
  private final b.a.a_2<TaskContract.TaskEditListener> presenterProvider;

  public TaskListActivityMembersInjector(b.a.a_2<TaskContract.TaskEditListener> presenterProvider) {
    // A Java assert only runs with assertions enabled. Otherwise a null provider fails later, at
    // injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static a.a_2<TaskListActivity> create(
      b.a.a_2<TaskContract.TaskEditListener> presenterProvider) {
    return new TaskListActivityMembersInjector(presenterProvider);
  }

  @Override
  public void a(TaskListActivity instance) {
    // A null activity is rejected with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.a();
  }

}
