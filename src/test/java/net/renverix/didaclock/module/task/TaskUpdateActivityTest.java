/*
 * Robolectric tests for editing a task, reaching the edit screen the way a user does: the list
 * activity is started, the update entry of a row's popup is tapped, and the intent that started is
 * replayed into a new TaskUpdateActivity. Tasks are seeded on the stub server through TaskScreens
 * with a token from loginAs, and each result is checked both on screen and in the server's
 * snapshot. Both controllers are held in fields so that tearDown can finish them, the edit screen
 * before the list it came from.
 */
package net.renverix.didaclock.module.task;

import static net.renverix.didaclock.AppTestSupport.idleUntil;
import static net.renverix.didaclock.AppTestSupport.loginAs;
import static net.renverix.didaclock.AppTestSupport.settle;
import static net.renverix.didaclock.module.task.TaskScreens.addTask;
import static net.renverix.didaclock.module.task.TaskScreens.held;
import static net.renverix.didaclock.module.task.TaskScreens.heldTask;
import static net.renverix.didaclock.module.task.TaskScreens.latestToast;
import static net.renverix.didaclock.module.task.TaskScreens.openRowMenu;
import static net.renverix.didaclock.module.task.TaskScreens.row;
import static net.renverix.didaclock.module.task.TaskScreens.started;
import static net.renverix.didaclock.module.task.TaskScreens.tapMenu;
import static net.renverix.didaclock.module.task.TaskScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import java.util.Map;

import net.renverix.didaclock.AppTestSupport;
import net.renverix.didaclock.R;
import net.renverix.didaclock.module.task.tasklist.view.TaskListActivity;
import net.renverix.didaclock.module.task.taskupdate.view.TaskUpdateActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Updating a task: from the list row's popup to the server. */
@RunWith(RobolectricTestRunner.class)
public class TaskUpdateActivityTest {
    @Rule
    public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

    private ActivityController<TaskListActivity> listController;
    private ActivityController<TaskUpdateActivity> controller;

    @After
    public void tearDown() {
        // The edit screen is destroyed before the list, the reverse of opening order; the null
        // checks cover tests that failed before a controller was built.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (listController != null) {
            listController.pause().stop().destroy();
        }
    }

    /** Opens the list, taps the row's more icon and its "update" entry, and opens what that started. */
    private TaskUpdateActivity openFromList(String title) {
        // setup drives the list through create, start and resume before any view is read.
        listController = Robolectric.buildActivity(TaskListActivity.class).setup();
        settle();
        TaskListActivity list = listController.get();
        RecyclerView rows = list.findViewById(R.id.base_recyclerview);
        // The row appears only once the list's data arrives, so the test waits for it instead of
        // reading the list at once.
        idleUntil(() -> row(rows, R.id.tv_task_name, title) != null);
        tapMenu(openRowMenu(row(rows, R.id.tv_task_name, title)), R.id.tv_update);
        // The started intent must target the update screen and then becomes the new activity's
        // intent, so whatever the list put into it reaches the form as it would in the app.
        Intent intent = started(list);
        assertEquals(TaskUpdateActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(TaskUpdateActivity.class, intent).setup();
        settle();
        return controller.get();
    }

    private static EditText field(TaskUpdateActivity activity, int id) {
        // Cast helper through the generic findViewById.
        return activity.findViewById(id);
    }

    @Test
    public void formShowsTheTasksNameAndDescription() {
        String token = loginAs("form@example.com", "Form");
        addTask(token, "Old name", "old description");
        TaskUpdateActivity activity = openFromList("Old name");
        // The fields must already hold the seeded title and description, which come only through
        // the intent the list started.
        assertEquals("Old name", field(activity, R.id.et_task_name).getText().toString());
        assertEquals("old description", field(activity, R.id.et_task_desc).getText().toString());
        assertEquals(activity.getString(R.string.update), text(activity.getWindow().getDecorView(), R.id.tv_submit));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_status).getVisibility());
    }

    @Test
    public void bothFieldsAreRequired() {
        String token = loginAs("required@example.com", "Required");
        addTask(token, "Name", "desc");
        TaskUpdateActivity activity = openFromList("Name");
        // One tip covers both an empty name and an empty description.
        String tip = activity.getString(R.string.taskname_taskdesc_disallow_empty_tips);

        field(activity, R.id.et_task_name).setText("");
        activity.findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals(tip, latestToast());

        field(activity, R.id.et_task_name).setText("New name");
        field(activity, R.id.et_task_desc).setText("");
        activity.findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals(tip, latestToast());

        // A refusal is checked three ways: the screen stays open, nothing was started, and the
        // server still holds the original description.
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        Map<String, Object> task = heldTask(server.server, "Name");
        assertNotNull(task);
        assertEquals("desc", task.get("scheduleCategoryDesc"));
    }

    @Test
    public void updateChangesTheServersTaskThenTheListOpens() {
        String token = loginAs("updater@example.com", "Updater");
        // A second task is seeded first so the test can show that the update touches only its
        // target.
        addTask(token, "Keep", "untouched");
        String id = addTask(token, "Old name", "old description");
        TaskUpdateActivity activity = openFromList("Old name");

        field(activity, R.id.et_task_name).setText("New name");
        field(activity, R.id.et_task_desc).setText("new description");
        activity.findViewById(R.id.tv_submit).performClick();
        // Submitting runs asynchronously; the screen finishing is the sign that the server
        // answered and the screen moved on.
        idleUntil(activity::isFinishing);

        assertEquals("修改成功", latestToast());
        Intent intent = started(activity);
        assertEquals(TaskListActivity.class.getName(), intent.getComponent().getClassName());
        // The old title is gone but the id is unchanged, so the task was edited in place; a count
        // of 2 rules out a new category added alongside it.
        assertNull(heldTask(server.server, "Old name"));
        Map<String, Object> task = heldTask(server.server, "New name");
        assertEquals(id, task.get("id"));
        assertEquals("new description", task.get("scheduleCategoryDesc"));
        assertEquals("untouched", heldTask(server.server, "Keep").get("scheduleCategoryDesc"));
        assertEquals(2, held(server.server, "categories").size());

        // the running list reloads when it is brought back with the new intent
        listController.newIntent(intent);
        // newIntent hands the list-opening intent to the list that is still running, which must
        // then load the updated task.
        RecyclerView rows = listController.get().findViewById(R.id.base_recyclerview);
        idleUntil(() -> row(rows, R.id.tv_task_name, "New name") != null);
        assertEquals("new description", text(row(rows, R.id.tv_task_name, "New name"), R.id.tv_task_desc));
        // After waiting for the new name, the count of 2 shows the old row did not stay beside it.
        assertEquals(2, rows.getAdapter().getItemCount());
    }
}
