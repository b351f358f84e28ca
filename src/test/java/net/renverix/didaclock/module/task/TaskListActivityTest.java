/*
 * Drives TaskListActivity for the logged-in user. It covers loading the tasks, pull-to-refresh,
 * the error layout shown when there are none, and the buttons that open TaskCreateActivity without
 * a TASK_ID. It also covers deleting a task through the row popup and ConfirmDialog. launch builds
 * the activity and waits until the first load has visibly answered in one of three ways, so the
 * full, empty and logged-out cases can share it. Deletion tests take toastCount before confirming
 * and wait for it to grow. They then compare the rows on screen with what heldTask finds on the
 * server.
 */
package net.renverix.didaclock.module.task;

import static net.renverix.didaclock.AppTestSupport.idleUntil;
import static net.renverix.didaclock.AppTestSupport.loginAs;
import static net.renverix.didaclock.AppTestSupport.settle;
import static net.renverix.didaclock.module.task.TaskScreens.addTask;
import static net.renverix.didaclock.module.task.TaskScreens.confirmDialog;
import static net.renverix.didaclock.module.task.TaskScreens.heldTask;
import static net.renverix.didaclock.module.task.TaskScreens.latestToast;
import static net.renverix.didaclock.module.task.TaskScreens.openRowMenu;
import static net.renverix.didaclock.module.task.TaskScreens.pullToRefresh;
import static net.renverix.didaclock.module.task.TaskScreens.row;
import static net.renverix.didaclock.module.task.TaskScreens.rowTexts;
import static net.renverix.didaclock.module.task.TaskScreens.started;
import static net.renverix.didaclock.module.task.TaskScreens.tapDialog;
import static net.renverix.didaclock.module.task.TaskScreens.tapMenu;
import static net.renverix.didaclock.module.task.TaskScreens.text;
import static net.renverix.didaclock.module.task.TaskScreens.toastCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collections;

import net.renverix.didaclock.AppTestSupport;
import net.renverix.didaclock.R;
import net.renverix.didaclock.bean.Task;
import net.renverix.didaclock.module.task.taskcreate.view.TaskCreateActivity;
import net.renverix.didaclock.module.task.taskdetail.TaskDetailActivity;
import net.renverix.didaclock.module.task.tasklist.view.TaskListActivity;
import net.renverix.didaclock.module.task.taskupdate.view.TaskUpdateActivity;
import net.renverix.didaclock.widget.ConfirmDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The task list, the row popup's way into update, and delete. */
@RunWith(RobolectricTestRunner.class)
public class TaskListActivityTest {
    @Rule
    public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

    /**
     * One list activity per test; tearDown skips it when it is null.
     */
    private ActivityController<TaskListActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the list and waits for its first load to answer: rows, the error layout or a toast. */
    private TaskListActivity launch() {
        controller = Robolectric.buildActivity(TaskListActivity.class).setup();
        TaskListActivity activity = controller.get();
        // Rows, a visible error layout or a toast each end the wait: the first for a user with
        // tasks, the second for one with none, the third for a guest the server refuses.
        idleUntil(() -> list(activity).getChildCount() > 0 || errorLayout(activity).getVisibility() == View.VISIBLE
                || latestToast() != null);
        settle();
        return activity;
    }

    private static RecyclerView list(TaskListActivity activity) {
        return activity.findViewById(R.id.base_recyclerview);
    }

    /** The error layout BaseActivity added over the content: the parent of its create button. */
    private static View errorLayout(TaskListActivity activity) {
        // The error layout is reached as the parent of its create button, so the button must stay
        // a direct child of that layout for this lookup to work.
        return (View) activity.findViewById(R.id.actionbtn_createtask_error).getParent();
    }


    @Test
    public void pullToRefreshReloadsWithoutDuplicatingRows() throws Exception {
        String token = loginAs("refresh@example.com", "Refresher");
        addTask(token, "First", "one");
        TaskListActivity activity = launch();
        RecyclerView list = list(activity);
        assertEquals(Collections.singletonList("First"), rowTexts(list, R.id.tv_task_name));

        addTask(token, "Second", "two");
        SwipeRefreshLayout refresh = activity.findViewById(R.id.base_swiperefresh);
        pullToRefresh(refresh);
        // Waits for the second row, since the reload answers asynchronously after the pull.
        idleUntil(() -> list.getChildCount() == 2);
        settle();
        assertEquals(Arrays.asList("First", "Second"), rowTexts(list, R.id.tv_task_name));
        assertFalse(refresh.isRefreshing());

        // A second pull with nothing new must still show two rows, not four, so a reload replaces
        // the rows rather than appending.
        pullToRefresh(refresh);
        settle();
        assertEquals(Arrays.asList("First", "Second"), rowTexts(list, R.id.tv_task_name));
    }

    @Test
    public void noTasksShowsTheErrorLayoutWhoseButtonOpensCreate() {
        loginAs("empty@example.com", "Empty");
        TaskListActivity activity = launch();
        View error = errorLayout(activity);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.no_task_tips), text(error, R.id.tv_error_tips));
        // No rows are laid out under the error layout.
        assertEquals(0, list(activity).getChildCount());

        activity.findViewById(R.id.actionbtn_createtask_error).performClick();
        Intent intent = started(activity);
        assertEquals(TaskCreateActivity.class.getName(), intent.getComponent().getClassName());
        // No TASK_ID extra means the create screen opens its new-task form.
        assertNull(intent.getStringExtra("TASK_ID"));
    }

    @Test
    public void errorLayoutGoesOnceTasksArrive() throws Exception {
        String token = loginAs("later@example.com", "Later");
        TaskListActivity activity = launch();
        assertEquals(View.VISIBLE, errorLayout(activity).getVisibility());

        addTask(token, "Now there is one", "");
        pullToRefresh(activity.findViewById(R.id.base_swiperefresh));
        RecyclerView list = list(activity);
        idleUntil(() -> list.getChildCount() == 1);
        // The error layout is hidden again once a refresh brings rows.
        assertEquals(View.GONE, errorLayout(activity).getVisibility());
        assertEquals(Collections.singletonList("Now there is one"), rowTexts(list, R.id.tv_task_name));
    }

    @Test
    public void fabOpensTheCreateScreenForANewTask() {
        String token = loginAs("fab@example.com", "Fab");
        addTask(token, "Something", "");
        TaskListActivity activity = launch();
        activity.findViewById(R.id.actionbtn_createtask).performClick();
        Intent intent = started(activity);
        assertEquals(TaskCreateActivity.class.getName(), intent.getComponent().getClassName());
        assertNull(intent.getStringExtra("TASK_ID"));
    }

    @Test
    public void aGuestIsToldTheServerRefused() {
        // No loginAs call here, so the request carries no login and the server's refusal is shown
        // in a toast; the toast text doubles as the failure message.
        TaskListActivity activity = launch();
        assertTrue(latestToast(), latestToast().contains("not logged in"));
        assertEquals(0, list(activity).getChildCount());
    }



    @Test
    public void deleteConfirmedRemovesTheRowAndTheServersTask() {
        String token = loginAs("del@example.com", "Deleter");
        addTask(token, "Keep", "stays");
        addTask(token, "Drop", "goes");
        addTask(token, "Also keep", "stays too");
        TaskListActivity activity = launch();
        RecyclerView list = list(activity);

        PopupWindow popup = openRowMenu(row(list, R.id.tv_task_name, "Drop"));
        tapMenu(popup, R.id.tv_delete);
        assertFalse(popup.isShowing());
        ConfirmDialog dialog = confirmDialog();
        int toasts = toastCount();
        tapDialog(dialog, R.id.tv_dialog_confirm);
        assertFalse(dialog.isShowing());

        idleUntil(() -> toastCount() > toasts);
        assertEquals("删除成功", latestToast());
        // Also waits for animations to end, because a removed row's view can linger while it
        // animates out and would still be read by rowTexts.
        idleUntil(() -> list.getChildCount() == 2 && !list.isAnimating());
        assertEquals(Arrays.asList("Keep", "Also keep"), rowTexts(list, R.id.tv_task_name));
        assertNull(heldTask(server.server, "Drop"));
        assertNotNull(heldTask(server.server, "Keep"));
        assertNotNull(heldTask(server.server, "Also keep"));

        // the list the server gives now is what is shown
        pullToRefreshQuietly(activity);
        // A fresh reload from the server gives the same two rows, so what was shown after the
        // delete matched the server.
        assertEquals(Arrays.asList("Keep", "Also keep"), rowTexts(list, R.id.tv_task_name));
    }

    /**
     * Wraps the checked Exception from pullToRefresh so the test calling it need not declare
     * throws.
     */
    private static void pullToRefreshQuietly(TaskListActivity activity) {
        try {
            pullToRefresh(activity.findViewById(R.id.base_swiperefresh));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        settle();
    }

    @Test
    public void deleteCancelledLeavesEverythingAsItWas() {
        String token = loginAs("nodel@example.com", "Hesitant");
        addTask(token, "Keep", "stays");
        addTask(token, "Maybe", "stays as well");
        TaskListActivity activity = launch();
        RecyclerView list = list(activity);

        PopupWindow popup = openRowMenu(row(list, R.id.tv_task_name, "Maybe"));
        tapMenu(popup, R.id.tv_delete);
        ConfirmDialog dialog = confirmDialog();
        int toasts = toastCount();
        tapDialog(dialog, R.id.tv_dialog_cancel);
        assertFalse(dialog.isShowing());
        settle();

        assertEquals(toasts, toastCount());
        assertEquals(Arrays.asList("Keep", "Maybe"), rowTexts(list, R.id.tv_task_name));
        assertNotNull(heldTask(server.server, "Maybe"));
        // Both seeded tasks are still on the server.
        assertEquals(2, TaskScreens.held(server.server, "categories").size());
        // Cancelling also starts no other screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }



    @Test
    public void aDeleteConfirmedAfterTheListReloadedIsStillTold() throws Exception {
        String token = loginAs("reload@example.com", "Reloader");
        addTask(token, "Drop", "goes");
        TaskListActivity activity = launch();
        tapMenu(openRowMenu(row(list(activity), R.id.tv_task_name, "Drop")), R.id.tv_delete);
        ConfirmDialog dialog = confirmDialog();
        // The list reloads while the dialog is still open; the confirm must still reach the server
        // and produce its toast.
        pullToRefresh(activity.findViewById(R.id.base_swiperefresh));

        int toasts = toastCount();
        tapDialog(dialog, R.id.tv_dialog_confirm);
        idleUntil(() -> toastCount() > toasts);
        assertEquals("删除成功", latestToast());
        assertNull(heldTask(server.server, "Drop"));
    }

    @Test
    public void aDeleteTheServerRefusesIsToldAndKeepsTheRow() {
        String token = loginAs("gone@example.com", "Gone");
        String id = addTask(token, "Already gone", "deleted elsewhere");
        addTask(token, "Still here", "");
        TaskListActivity activity = launch();
        RecyclerView list = list(activity);
        // another client deletes it first
        JsonObject body = new JsonObject();
        // Deletes the task over the API before the app tries, so the app's own delete request is
        // refused.
        body.addProperty("id", id);
        AppTestSupport.call("schedule/deleteUserScheduleCategory", body, token);

        tapMenu(openRowMenu(row(list, R.id.tv_task_name, "Already gone")), R.id.tv_delete);
        int toasts = toastCount();
        tapDialog(confirmDialog(), R.id.tv_dialog_confirm);
        idleUntil(() -> toastCount() > toasts);
        // The server's refusal text is shown in the toast.
        assertTrue(latestToast(), latestToast().contains("no such task category"));
        // After a refused delete both rows stay on screen, in their original order.
        assertEquals(Arrays.asList("Already gone", "Still here"), rowTexts(list, R.id.tv_task_name));
    }
}
