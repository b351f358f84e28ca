/*
 * Drives SubTaskDetailActivity under Robolectric against the server held by ServerRule. It checks
 * that one status screen lists only its own task's subtasks of that status, that it pages them in
 * twenty at a time and refreshes on pull, and that the row popup changes a subtask's status or
 * deletes it. Each test first seeds data over the server API through userWithTask and addSubTasks.
 * It then calls launch, which builds the activity with the TASK_STATUS and TASK_ID extras and
 * blocks until rows appear. Every controller that launch builds is kept so tearDown can shut all
 * of them down, since one test may open several status screens.
 */
package net.renverix.didaclock.module.task;

import static net.renverix.didaclock.AppTestSupport.idleUntil;
import static net.renverix.didaclock.AppTestSupport.loginAs;
import static net.renverix.didaclock.AppTestSupport.settle;
import static net.renverix.didaclock.module.task.TaskScreens.addSubTasks;
import static net.renverix.didaclock.module.task.TaskScreens.addTask;
import static net.renverix.didaclock.module.task.TaskScreens.confirmDialog;
import static net.renverix.didaclock.module.task.TaskScreens.held;
import static net.renverix.didaclock.module.task.TaskScreens.heldSubTask;
import static net.renverix.didaclock.module.task.TaskScreens.latestToast;
import static net.renverix.didaclock.module.task.TaskScreens.openRowMenu;
import static net.renverix.didaclock.module.task.TaskScreens.pick;
import static net.renverix.didaclock.module.task.TaskScreens.pickerChecked;
import static net.renverix.didaclock.module.task.TaskScreens.pickerLabels;
import static net.renverix.didaclock.module.task.TaskScreens.pullToRefresh;
import static net.renverix.didaclock.module.task.TaskScreens.row;
import static net.renverix.didaclock.module.task.TaskScreens.rowTexts;
import static net.renverix.didaclock.module.task.TaskScreens.statusPicker;
import static net.renverix.didaclock.module.task.TaskScreens.tapDialog;
import static net.renverix.didaclock.module.task.TaskScreens.tapMenu;
import static net.renverix.didaclock.module.task.TaskScreens.text;
import static net.renverix.didaclock.module.task.TaskScreens.toastCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.renverix.didaclock.AppTestSupport;
import net.renverix.didaclock.R;
import net.renverix.didaclock.module.task.subtaskdetail.view.SubTaskDetailActivity;
import net.renverix.didaclock.widget.ConfirmDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The subtask list of one status, changing a subtask's status, deleting a subtask. */
@RunWith(RobolectricTestRunner.class)
public class SubTaskDetailActivityTest {
    /**
     * A JUnit rule field, so each test gets a fresh instance; its server field is what heldSubTask
     * and held read to see what was actually stored.
     */
    @Rule
    public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

    private final List<ActivityController<SubTaskDetailActivity>> controllers = new ArrayList<>();
    private String token;
    /**
     * Holds the id of the "Project" task and is read by launch, so userWithTask must run before
     * any launch.
     */
    private String taskId;

    @After
    public void tearDown() {
        for (ActivityController<SubTaskDetailActivity> c : controllers) {
            // Walks each activity back through pause, stop and destroy, the reverse of what setup
            // drove it through.
            c.pause().stop().destroy();
        }
    }

    /** Logs a user in with one task ("Project") and a second task whose subtasks must never show. */
    private void userWithTask() {
        token = loginAs("subtasks@example.com", "Subtasks");
        String other = addTask(token, "Other project", "");
        addSubTasks(token, other, "todo", "other task's todo");
        addSubTasks(token, other, "doing", "other task's doing");
        // Created last, so taskId is the second task and not simply the user's first one.
        taskId = addTask(token, "Project", "");
    }

    private SubTaskDetailActivity launch(String status) {
        Intent intent = new Intent(AppTestSupport.context(), SubTaskDetailActivity.class);
        intent.putExtra("TASK_STATUS", status);
        intent.putExtra("TASK_ID", taskId);
        ActivityController<SubTaskDetailActivity> c = Robolectric.buildActivity(SubTaskDetailActivity.class, intent).setup();
        controllers.add(c);
        // every screen these tests open has rows to show
        idleUntil(() -> shown(c.get()) > 0);
        // Once rows exist, settle lets the remaining queued work finish, so later reads see a
        // stable list.
        settle();
        return c.get();
    }

    private static RecyclerView list(SubTaskDetailActivity activity) {
        return activity.findViewById(R.id.recyclerview);
    }

    /**
     * Counts adapter items rather than laid-out children, so rows scrolled off screen still count,
     * for example 20 while only a few are visible.
     */
    private static int shown(SubTaskDetailActivity activity) {
        return list(activity).getAdapter().getItemCount();
    }

    private static List<String> descs(SubTaskDetailActivity activity) {
        return rowTexts(list(activity), R.id.tv_schedule_desc);
    }

    /**
     * Both ends are inclusive: numbered("item ", 1, 25) gives "item 1" through "item 25", 25
     * entries. If from is greater than to, the result is empty.
     */
    private static List<String> numbered(String prefix, int from, int to) {
        List<String> out = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            out.add(prefix + i);
        }
        return out;
    }

    // ---- the list ----

    @Test
    public void showsThisTasksSubtasksOfTheScreensStatus() {
        userWithTask();
        addSubTasks(token, taskId, "todo", "buy paper", "print draft");
        addSubTasks(token, taskId, "doing", "write intro");
        addSubTasks(token, taskId, "done", "outline");

        SubTaskDetailActivity todo = launch("todo");
        assertEquals(Arrays.asList("buy paper", "print draft"), descs(todo));
        // The title view is looked up from the window's decor view, which holds the action bar as
        // well as the content.
        assertEquals("未开始", text(todo.getWindow().getDecorView(), R.id.tv_actionbar_title));
        SubTaskDetailActivity doing = launch("doing");
        assertEquals(Collections.singletonList("write intro"), descs(doing));
        assertEquals("正在做", text(doing.getWindow().getDecorView(), R.id.tv_actionbar_title));
        SubTaskDetailActivity done = launch("done");
        assertEquals(Collections.singletonList("outline"), descs(done));
        assertEquals("已完成", text(done.getWindow().getDecorView(), R.id.tv_actionbar_title));
    }

    @Test
    public void loadsTwentyAtFirstAndTheRestOnScrollingToTheEnd() {
        userWithTask();
        List<String> all = numbered("item ", 1, 25);
        addSubTasks(token, taskId, "todo", all.toArray(new String[0]));
        addSubTasks(token, taskId, "doing", "not todo");

        SubTaskDetailActivity activity = launch("todo");
        RecyclerView list = list(activity);
        assertEquals(20, shown(activity));
        assertEquals("item 1", descs(activity).get(0));
        settle();
        assertEquals("nothing more comes before the user scrolls", 20, shown(activity));

        // A scroll far larger than the list reaches the end, which is what asks for the next page.
        list.scrollBy(0, 100000);
        idleUntil(() -> shown(activity) == 25);
        settle();
        assertEquals(25, shown(activity));
        // Scrolls again so that the five rows which just arrived are laid out before their texts
        // are read.
        list.scrollBy(0, 100000);
        settle();
        List<String> last = descs(activity);
        assertEquals("item 25", last.get(last.size() - 1));

        // scrolling on at the end asks again but finds nothing more
        list.scrollBy(0, -200);
        list.scrollBy(0, 100000);
        settle();
        assertEquals(25, shown(activity));

        // every row is a different item, in the server's order
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            // Each position is scrolled into view and settled first, because
            // findViewHolderForAdapterPosition returns null for a row that has not been laid out.
            list.scrollToPosition(i);
            settle();
            seen.add(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.tv_schedule_desc));
        }
        assertEquals(all, seen);
    }

    @Test
    public void pullToRefreshShowsWhatTheServerNowHolds() throws Exception {
        userWithTask();
        addSubTasks(token, taskId, "doing", "first");
        SubTaskDetailActivity activity = launch("doing");
        assertEquals(Collections.singletonList("first"), descs(activity));

        addSubTasks(token, taskId, "doing", "second");
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swiperefresh);
        pullToRefresh(refresh);
        settle();
        assertEquals(Arrays.asList("first", "second"), descs(activity));
        // After the reload answers, the spinner must be cleared.
        assertFalse(refresh.isRefreshing());

        // A second pull with nothing new on the server must still show two rows, so a refresh
        // replaces the list rather than appending to it.
        pullToRefresh(refresh);
        settle();
        assertEquals(Arrays.asList("first", "second"), descs(activity));
    }

    // ---- changing the status ----


    @Test
    public void changingAStatusMovesTheSubtaskToThatStatusList() {
        userWithTask();
        addSubTasks(token, taskId, "todo", "stays todo", "gets done", "also todo");
        SubTaskDetailActivity todo = launch("todo");

        PopupWindow popup = openRowMenu(row(list(todo), R.id.tv_schedule_desc, "gets done"));
        tapMenu(popup, R.id.tv_update);
        assertFalse(popup.isShowing());
        AlertDialog picker = statusPicker();
        assertEquals("未开始", pickerChecked(picker));
        // The count is taken before picking, so the wait below sees a new toast and not one left
        // over from earlier.
        int toasts = toastCount();
        pick(picker, "已完成");
        assertFalse(picker.isShowing());

        idleUntil(() -> toastCount() > toasts);
        assertEquals("修改成功", latestToast());
        idleUntil(() -> shown(todo) == 2);
        settle();
        assertEquals(Arrays.asList("stays todo", "also todo"), descs(todo));
        assertEquals("done", heldSubTask(server.server, "gets done").get("status"));
        assertEquals("todo", heldSubTask(server.server, "stays todo").get("status"));
        assertEquals("todo", heldSubTask(server.server, "also todo").get("status"));

        // A newly opened done screen shows the moved subtask, so the change reached the data and
        // not just this screen.
        SubTaskDetailActivity done = launch("done");
        assertEquals(Collections.singletonList("gets done"), descs(done));
    }


    // ---- deleting ----

    @Test
    public void deleteConfirmedRemovesTheSubtaskOnTheServerAndReloads() {
        userWithTask();
        addSubTasks(token, taskId, "todo", "keep me", "delete me", "keep me too");
        SubTaskDetailActivity activity = launch("todo");

        PopupWindow popup = openRowMenu(row(list(activity), R.id.tv_schedule_desc, "delete me"));
        tapMenu(popup, R.id.tv_delete);
        assertFalse(popup.isShowing());
        ConfirmDialog dialog = confirmDialog();
        int toasts = toastCount();
        tapDialog(dialog, R.id.tv_dialog_confirm);
        assertFalse(dialog.isShowing());

        idleUntil(() -> toastCount() > toasts);
        assertEquals("删除成功", latestToast());
        idleUntil(() -> shown(activity) == 2);
        settle();
        assertEquals(Arrays.asList("keep me", "keep me too"), descs(activity));
        assertNull(heldSubTask(server.server, "delete me"));
        assertNotNull(heldSubTask(server.server, "keep me"));
        assertNotNull(heldSubTask(server.server, "keep me too"));
        // 3 seeded here plus the other task's 2, minus the 1 deleted, gives 4.
        assertEquals(4, held(server.server, "subtasks").size());
    }

    @Test
    public void deleteCancelledLeavesTheSubtask() {
        userWithTask();
        addSubTasks(token, taskId, "done", "finished", "also finished");
        SubTaskDetailActivity activity = launch("done");

        tapMenu(openRowMenu(row(list(activity), R.id.tv_schedule_desc, "also finished")), R.id.tv_delete);
        ConfirmDialog dialog = confirmDialog();
        int toasts = toastCount();
        tapDialog(dialog, R.id.tv_dialog_cancel);
        assertFalse(dialog.isShowing());
        settle();

        // An unchanged toast count shows that cancelling produced no success or error message.
        assertEquals(toasts, toastCount());
        assertEquals(Arrays.asList("finished", "also finished"), descs(activity));
        assertNotNull(heldSubTask(server.server, "also finished"));
        // 2 seeded here plus the other task's 2 gives 4, with nothing removed.
        assertEquals(4, held(server.server, "subtasks").size());
    }

    @Test
    public void deletingTheLastSubtaskEmptiesTheList() {
        userWithTask();
        addSubTasks(token, taskId, "todo", "the only one");
        SubTaskDetailActivity activity = launch("todo");
        tapMenu(openRowMenu(row(list(activity), R.id.tv_schedule_desc, "the only one")), R.id.tv_delete);
        tapDialog(confirmDialog(), R.id.tv_dialog_confirm);
        // Waits on the toast's text rather than on a count taken beforehand, since no count was
        // captured in this test.
        idleUntil(() -> "删除成功".equals(latestToast()));
        idleUntil(() -> shown(activity) == 0);
        settle();
        // Checks laid-out children as well as the adapter count, so no stale row view is left on
        // screen after the list becomes empty.
        assertEquals(0, list(activity).getChildCount());
        assertNull(heldSubTask(server.server, "the only one"));
        // 1 seeded here plus the other task's 2, minus the deleted one, gives 2.
        assertEquals(2, held(server.server, "subtasks").size());
    }
}
