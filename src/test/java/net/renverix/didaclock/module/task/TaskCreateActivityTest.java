/*
 * Drives TaskCreateActivity, which serves two forms chosen by whether the TASK_ID extra is
 * present. Without the extra it is a new-task form with a name and a description. With it, it is a
 * subtask form with a status picker and a description for that task. launch builds the activity
 * with or without the extra and keeps one controller for tearDown. Tests fill fields through type
 * and press tv_submit through submit. They then check the toast, whether the activity finishes,
 * what it starts next, and what the server's categories and subtasks stores hold.
 */
package net.renverix.didaclock.module.task;

import static net.renverix.didaclock.AppTestSupport.idleUntil;
import static net.renverix.didaclock.AppTestSupport.loginAs;
import static net.renverix.didaclock.AppTestSupport.settle;
import static net.renverix.didaclock.module.task.TaskScreens.addTask;
import static net.renverix.didaclock.module.task.TaskScreens.held;
import static net.renverix.didaclock.module.task.TaskScreens.heldSubTask;
import static net.renverix.didaclock.module.task.TaskScreens.heldTask;
import static net.renverix.didaclock.module.task.TaskScreens.latestToast;
import static net.renverix.didaclock.module.task.TaskScreens.pick;
import static net.renverix.didaclock.module.task.TaskScreens.pickerChecked;
import static net.renverix.didaclock.module.task.TaskScreens.pickerLabels;
import static net.renverix.didaclock.module.task.TaskScreens.started;
import static net.renverix.didaclock.module.task.TaskScreens.statusPicker;
import static net.renverix.didaclock.module.task.TaskScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.util.Arrays;
import java.util.Map;

import net.renverix.didaclock.AppTestSupport;
import net.renverix.didaclock.R;
import net.renverix.didaclock.module.task.subtaskdetail.view.SubTaskDetailActivity;
import net.renverix.didaclock.module.task.taskcreate.view.TaskCreateActivity;
import net.renverix.didaclock.module.task.tasklist.view.TaskListActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Creating a task and creating a subtask, both on TaskCreateActivity. */
@RunWith(RobolectricTestRunner.class)
public class TaskCreateActivityTest {
    @Rule
    public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

    /**
     * One activity per test; this stays null if a test never calls launch, which is why tearDown
     * checks it.
     */
    private ActivityController<TaskCreateActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private TaskCreateActivity launch(String taskId) {
        Intent intent = new Intent(AppTestSupport.context(), TaskCreateActivity.class);
        // Leaving the extra unset, rather than putting a null value, is what selects the new-task
        // form.
        if (taskId != null) {
            intent.putExtra("TASK_ID", taskId);
        }
        controller = Robolectric.buildActivity(TaskCreateActivity.class, intent).setup();
        settle();
        return controller.get();
    }

    /**
     * setText replaces the whole field, so typing "" clears a value typed earlier.
     */
    private static void type(TaskCreateActivity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static void submit(TaskCreateActivity activity) {
        activity.findViewById(R.id.tv_submit).performClick();
    }

    // ---- a new task ----


    @Test
    public void newTaskWithoutANameIsRefusedOnTheSpot() {
        loginAs("noname@example.com", "NoName");
        TaskCreateActivity activity = launch(null);
        type(activity, R.id.et_task_desc, "a description alone");
        submit(activity);
        settle();
        assertEquals(activity.getString(R.string.task_name_cannot_be_null), latestToast());
        // A name of spaces alone is refused with the same message, so the name is judged after
        // surrounding blanks are removed.
        type(activity, R.id.et_task_name, "   ");
        submit(activity);
        settle();
        assertEquals(activity.getString(R.string.task_name_cannot_be_null), latestToast());
        // The categories store is still empty, so the refusal happened before any request to the
        // server.
        assertTrue(held(server.server, "categories").isEmpty());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void newTaskIsAddedOnTheServerThenTheListOpens() {
        loginAs("creator@example.com", "Creator");
        TaskCreateActivity activity = launch(null);
        // The padded name is stored as "Learn Kotlin", as heldTask finds it under the trimmed
        // text.
        type(activity, R.id.et_task_name, "  Learn Kotlin ");
        type(activity, R.id.et_task_desc, "chapter by chapter");
        submit(activity);
        // Finishing marks the end of the round trip to the server, so waiting on it covers the
        // request, the toast and the next screen.
        idleUntil(activity::isFinishing);

        assertEquals("添加成功", latestToast());
        Intent intent = started(activity);
        assertEquals(TaskListActivity.class.getName(), intent.getComponent().getClassName());
        Map<String, Object> task = heldTask(server.server, "Learn Kotlin");
        assertEquals("chapter by chapter", task.get("scheduleCategoryDesc"));
        // The server files the task under the logged-in user's email.
        assertEquals("creator@example.com", task.get("user"));
        assertEquals(1, held(server.server, "categories").size());
        assertTrue(held(server.server, "subtasks").isEmpty());
    }



    // ---- a subtask ----


    @Test
    public void subtaskNeedsAStatusThenADescription() {
        String token = loginAs("subneeds@example.com", "SubNeeds");
        String id = addTask(token, "Parent", "");
        TaskCreateActivity activity = launch(id);

        type(activity, R.id.et_task_desc, "write tests");
        // With a description but no status, the status message comes first, so status is checked
        // before description.
        submit(activity);
        settle();
        assertEquals(activity.getString(R.string.task_status_cannot_be_null), latestToast());

        // Clears the description, then chooses a status, so the second refusal can only come from
        // the empty description.
        type(activity, R.id.et_task_desc, "");
        activity.findViewById(R.id.layout_status).performClick();
        pick(statusPicker(), "正在做");
        submit(activity);
        settle();
        assertEquals(activity.getString(R.string.task_desc_cannot_be_null), latestToast());

        assertTrue(held(server.server, "subtasks").isEmpty());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void statusPickerOffersTheThreeLabelsAndShowsTheChoice() {
        String token = loginAs("picker@example.com", "Picker");
        String id = addTask(token, "Parent", "");
        TaskCreateActivity activity = launch(id);

        activity.findViewById(R.id.layout_status).performClick();
        AlertDialog picker = statusPicker();
        assertEquals(Arrays.asList("未开始", "正在做", "已完成"), pickerLabels(picker));
        // On the first open nothing is checked, because no status has been chosen yet.
        assertNull(pickerChecked(picker));
        pick(picker, "已完成");
        assertFalse(picker.isShowing());
        assertEquals("已完成", text(activity.getWindow().getDecorView(), R.id.tv_status));

        // opened again, the picker starts on the label shown
        activity.findViewById(R.id.layout_status).performClick();
        AlertDialog again = statusPicker();
        // Reopening the picker checks whatever tv_status currently shows.
        assertEquals("已完成", pickerChecked(again));
        pick(again, "未开始");
        assertEquals("未开始", text(activity.getWindow().getDecorView(), R.id.tv_status));
    }

    @Test
    public void subtaskIsAddedOnTheServerThenItsStatusListOpens() {
        String token = loginAs("subcreator@example.com", "SubCreator");
        // "Other" is created first, so the subtask must be filed under the id that was passed in
        // and not under the user's first task.
        addTask(token, "Other", "");
        String id = addTask(token, "Parent", "");
        TaskCreateActivity activity = launch(id);

        activity.findViewById(R.id.layout_status).performClick();
        pick(statusPicker(), "正在做");
        // The padded description is stored trimmed, as "write the tests".
        type(activity, R.id.et_task_desc, " write the tests ");
        submit(activity);
        idleUntil(activity::isFinishing);

        assertEquals("添加成功", latestToast());
        Intent intent = started(activity);
        assertEquals(SubTaskDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The picked label reaches the next screen as the status key "doing", not as the label
        // text.
        assertEquals("doing", intent.getStringExtra("TASK_STATUS"));
        assertEquals(id, intent.getStringExtra("TASK_ID"));

        Map<String, Object> sub = heldSubTask(server.server, "write the tests");
        assertEquals(id, sub.get("categoryId"));
        assertEquals("doing", sub.get("status"));
        // Exactly one subtask is stored, and the categories count stays at the two seeded, Other
        // and Parent.
        assertEquals(1, held(server.server, "subtasks").size());
        // no new task came with it
        assertEquals(2, held(server.server, "categories").size());
    }

}
