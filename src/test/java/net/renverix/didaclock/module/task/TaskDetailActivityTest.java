/*
 * Reaches TaskDetailActivity the way a user does. openFromList logs in, seeds two tasks, opens
 * TaskListActivity, taps the "Write report" row and builds the detail screen from the intent that
 * tap started. The extras under test are therefore the ones the list really sends. Tests check the
 * title, description and three status labels, then check that each status row starts
 * SubTaskDetailActivity with its status and this task's id. They also check that the create button
 * opens TaskCreateActivity in its subtask form. Both controllers are kept so tearDown can destroy
 * the detail screen first, then the list.
 */
package net.renverix.didaclock.module.task;

import static net.renverix.didaclock.AppTestSupport.idleUntil;
import static net.renverix.didaclock.AppTestSupport.loginAs;
import static net.renverix.didaclock.AppTestSupport.settle;
import static net.renverix.didaclock.module.task.TaskScreens.addTask;
import static net.renverix.didaclock.module.task.TaskScreens.row;
import static net.renverix.didaclock.module.task.TaskScreens.started;
import static net.renverix.didaclock.module.task.TaskScreens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.renverix.didaclock.AppTestSupport;
import net.renverix.didaclock.R;
import net.renverix.didaclock.module.task.subtaskdetail.view.SubTaskDetailActivity;
import net.renverix.didaclock.module.task.taskcreate.view.TaskCreateActivity;
import net.renverix.didaclock.module.task.taskdetail.TaskDetailActivity;
import net.renverix.didaclock.module.task.tasklist.view.TaskListActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Task detail: reached by tapping a task row; its status rows and its create button. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest {
    @Rule
    public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

    private ActivityController<TaskListActivity> listController;
    private ActivityController<TaskDetailActivity> controller;
    /**
     * The id of the second, tapped task; comparing extras against it catches a screen that sends
     * the first task's id instead.
     */
    private String taskId;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (listController != null) {
            listController.pause().stop().destroy();
        }
    }

    /** A user with two tasks taps the second one's row in the list. */
    private TaskDetailActivity openFromList() {
        String token = loginAs("detail@example.com", "Detail");
        // A first task is seeded so the tapped row is not the only one, and picking the wrong row
        // would show.
        addTask(token, "First", "not this one");
        taskId = addTask(token, "Write report", "due Friday");
        listController = Robolectric.buildActivity(TaskListActivity.class).setup();
        settle();
        RecyclerView rows = listController.get().findViewById(R.id.base_recyclerview);
        // The list fills from a server load, so row returns null until the response has been
        // bound.
        idleUntil(() -> row(rows, R.id.tv_task_name, "Write report") != null);
        row(rows, R.id.tv_task_name, "Write report").performClick();
        Intent intent = started(listController.get());
        assertEquals(TaskDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the captured intent, not a hand-made one, so the detail screen sees exactly
        // what the list sent.
        controller = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void showsTheTappedTasksTitleAndDescription() {
        TaskDetailActivity activity = openFromList();
        View root = activity.getWindow().getDecorView();
        assertEquals("Write report", text(root, R.id.tv_task_name));
        assertEquals("due Friday", text(root, R.id.tv_task_desc));
        assertEquals("未开始", text(root, R.id.tv_task_undo));
        assertEquals("正在做", text(root, R.id.tv_task_doing));
        assertEquals("已完成", text(root, R.id.tv_task_done));
    }

    @Test
    public void eachStatusRowOpensThatStatusOfThisTasksSubtasks() {
        TaskDetailActivity activity = openFromList();
        int[] rows = {R.id.tv_task_undo, R.id.tv_task_doing, R.id.tv_task_done};
        String[] statuses = {"todo", "doing", "done"};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            // The intent is read right after each click, so each row's extras are checked on their
            // own.
            Intent intent = started(activity);
            assertEquals(SubTaskDetailActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(statuses[i], intent.getStringExtra("TASK_STATUS"));
            assertEquals(taskId, intent.getStringExtra("TASK_ID"));
        }
    }

    @Test
    public void createButtonOpensTheSubtaskForm() {
        TaskDetailActivity activity = openFromList();
        activity.findViewById(R.id.actionbtn_createtask).performClick();
        Intent intent = started(activity);
        assertEquals(TaskCreateActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(taskId, intent.getStringExtra("TASK_ID"));

        // and the form it opens is the subtask one
        ActivityController<TaskCreateActivity> form = Robolectric.buildActivity(TaskCreateActivity.class, intent).setup();
        // A visible status picker and a hidden name field are what mark the subtask form.
        assertEquals(View.VISIBLE, form.get().findViewById(R.id.layout_status).getVisibility());
        assertEquals(View.GONE, form.get().findViewById(R.id.et_task_name).getVisibility());
        // This controller is not held in a field, so the test destroys it itself; tearDown would
        // never reach it.
        form.pause().stop().destroy();
    }
}
