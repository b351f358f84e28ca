/*
 * Injection entry point for the task list screen; it takes the activity to fill.
 */
package net.renverix.didaclock.module.task.tasklist.di;

import net.renverix.didaclock.module.task.tasklist.view.TaskListActivity;

public interface TaskListComponent {
    void inject(TaskListActivity activity);
}
