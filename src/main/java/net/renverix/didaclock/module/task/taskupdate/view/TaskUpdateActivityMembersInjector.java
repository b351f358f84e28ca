/*
 * Sets the presenter field of TaskUpdateActivity from a supplied provider; whether each injection
 * gets a fresh presenter depends entirely on that provider.
 */
package net.renverix.didaclock.module.task.taskupdate.view;

import javax.inject.Provider;

import dagger.MembersInjector;
import net.renverix.didaclock.mvp.contract.TaskItemContract;

public final class TaskUpdateActivityMembersInjector implements MembersInjector<TaskUpdateActivity> {
  private final Provider<TaskItemContract.TaskItemModel> presenterProvider;

  public TaskUpdateActivityMembersInjector(Provider<TaskItemContract.TaskItemModel> presenterProvider) {  
    // The assert only runs when assertions are enabled, so otherwise a null provider fails later
    // inside injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TaskUpdateActivity> create(Provider<TaskItemContract.TaskItemModel> presenterProvider) {  
      return new TaskUpdateActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TaskUpdateActivity instance) {  
    // Rejects a null activity with a NullPointerException before touching the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
