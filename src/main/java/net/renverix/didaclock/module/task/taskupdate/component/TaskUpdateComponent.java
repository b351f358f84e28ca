/*
 * Declares the one injection the update screen's component performs.
 */
package net.renverix.didaclock.module.task.taskupdate.component;

import net.renverix.didaclock.module.task.taskupdate.view.TaskUpdateActivity;

public interface TaskUpdateComponent {
    void inject(TaskUpdateActivity activity);
}
