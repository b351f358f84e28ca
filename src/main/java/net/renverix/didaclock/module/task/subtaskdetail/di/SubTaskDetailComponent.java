/*
 * Declares the one injection point through which the subtask detail activity is filled.
 */
package net.renverix.didaclock.module.task.subtaskdetail.di;

import net.renverix.didaclock.module.task.subtaskdetail.view.SubTaskDetailActivity;

public interface SubTaskDetailComponent {

    void inject(SubTaskDetailActivity subTaskActivity);

}
