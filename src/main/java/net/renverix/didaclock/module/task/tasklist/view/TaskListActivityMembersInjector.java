/*
 * Puts the presenter into a TaskListActivity's package-visible field, taking it from a provider on
 * each injection.
 */
package net.renverix.didaclock.module.task.tasklist.view;

import javax.inject.Provider;
import dagger.MembersInjector;

import net.renverix.didaclock.mvp.contract.TaskContract;

public final class TaskListActivityMembersInjector implements MembersInjector<TaskListActivity> {
  private final Provider<TaskContract.TaskEditListener> presenterProvider;

  public TaskListActivityMembersInjector(Provider<TaskContract.TaskEditListener> presenterProvider) {
    // The assert only runs with assertions enabled; otherwise a null provider fails later, at
    // injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TaskListActivity> create(
      Provider<TaskContract.TaskEditListener> presenterProvider) {
    return new TaskListActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TaskListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whatever the provider returns is stored, and the activity needs this to run before it loads.
    instance.presenter = presenterProvider.get();
  }

}
