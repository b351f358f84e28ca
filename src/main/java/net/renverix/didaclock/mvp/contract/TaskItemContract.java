/*
 * Single-task contract: the model saves a Task without a callback, and the view shows a saved
 * message.
 */
package net.renverix.didaclock.mvp.contract;

import net.renverix.didaclock.bean.Task;
import net.renverix.didaclock.mvp.base.BaseView;

public interface TaskItemContract {
    interface TaskItemView extends BaseView{
        void showSaved(String message);
    }

    interface TaskItemModel{
        void saveTask(Task task);
    }
}
