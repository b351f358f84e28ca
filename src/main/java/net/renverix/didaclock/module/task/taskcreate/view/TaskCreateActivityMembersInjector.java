/*
 * Dagger members injector that fills TaskCreateActivity's presenter field from a provider. Each
 * injectMembers call asks the provider for a presenter, so whether instances are shared depends on
 * the provider given to create.
 */
package net.renverix.didaclock.module.task.taskcreate.view;

import dagger.MembersInjector;
import javax.inject.Provider;

import net.renverix.didaclock.mvp.contract.TaskContract;

public final class TaskCreateActivityMembersInjector implements MembersInjector<TaskCreateActivity> {
    private final Provider<TaskContract.TaskPresenter> presenterProvider;

    public TaskCreateActivityMembersInjector(Provider<TaskContract.TaskPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<TaskCreateActivity> create(Provider<TaskContract.TaskPresenter> presenterProvider) {
        return new TaskCreateActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(TaskCreateActivity instance) {
        // A null activity fails at once with a NullPointerException instead of skipping injection.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = presenterProvider.get();
        }
    }
}
