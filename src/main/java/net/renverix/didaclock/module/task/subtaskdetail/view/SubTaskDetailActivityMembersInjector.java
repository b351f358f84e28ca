/*
 * Dagger members injector that fills the activity's package-private presenter field from a
 * provider; it sits in the activity's package so it can reach that field.
 */
package net.renverix.didaclock.module.task.subtaskdetail.view;

import dagger.MembersInjector;
import javax.inject.Provider;

import net.renverix.didaclock.mvp.contract.SubTaskContract;

public final class SubTaskDetailActivityMembersInjector implements MembersInjector<SubTaskDetailActivity> {
  private final Provider<SubTaskContract.SubTaskPresenter> presenterProvider;

  public SubTaskDetailActivityMembersInjector(
      Provider<SubTaskContract.SubTaskPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SubTaskDetailActivity> create(
      Provider<SubTaskContract.SubTaskPresenter> presenterProvider) {
    return new SubTaskDetailActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SubTaskDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called once per injection; whether that yields a shared instance depends on the
    // provider passed to create.
    instance.presenter = presenterProvider.get();
  }
}
