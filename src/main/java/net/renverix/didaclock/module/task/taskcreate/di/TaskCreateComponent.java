/*
 * Injection entry point that fills TaskCreateActivity's dependencies.
 */
package net.renverix.didaclock.module.task.taskcreate.di;

import net.renverix.didaclock.module.task.taskcreate.view.TaskCreateActivity;

public interface TaskCreateComponent {
    void inject(TaskCreateActivity activity);
}
