/*
 * Helpers shared by the task screen tests, split into a server side that seeds and reads the stub
 * server and a screen side that drives Robolectric views. Server helpers post JSON through
 * AppTestSupport.call with a user's token and assert that the answer's code is 1, so a failed seed
 * stops the test during setup rather than at a later screen check. The held lookups read the
 * server's snapshot directly and never go through the app. Screen helpers click and then idle the
 * main looper, so the popup, dialog or toast that the click causes exists before the next
 * assertion reads the Robolectric shadows.
 */
package net.renverix.didaclock.module.task;

import static net.renverix.didaclock.AppTestSupport.call;
import static net.renverix.didaclock.AppTestSupport.context;
import static net.renverix.didaclock.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.renverix.didaclock.R;
import net.renverix.didaclock.widget.ConfirmDialog;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * What the task screen tests share: setting up tasks and subtasks on the stub server as another
 * client would, and acting on rows, popups and dialogs as a person does.
 */
final class TaskScreens {
    /**
     * Only static helpers; never instantiated.
     */
    private TaskScreens() {
    }

    // ---- server side ----

    /** Adds a task (category) for the token's user and answers its id. */
    static String addTask(String token, String title, String desc) {
        // An entry with a title and no id, unlike the one addSubTasks sends, is what this helper
        // sends to create the task.
        JsonObject task = new JsonObject();
        task.addProperty("title", title);
        task.addProperty("scheduleCategoryDesc", desc);
        JsonArray body = new JsonArray();
        body.add(task);
        JsonObject answer = call("schedule/addUserScheduleCategory", body, token);
        // The whole answer is the assertion message, so a refused add shows what the server
        // returned; code 1 is the only code accepted.
        assertEquals(answer.toString(), 1, answer.get("code").getAsInt());
        // The id is not read from the add answer but found by listing the user's tasks and
        // matching the title; with duplicate titles the last listed one wins, because the loop
        // keeps overwriting id.
        String id = null;
        for (JsonElement e : call("schedule/getScheduleCategoryList", null, token).getAsJsonObject("data")
                .getAsJsonArray("scheduleCategoryList")) {
            if (title.equals(e.getAsJsonObject().get("title").getAsString())) {
                id = e.getAsJsonObject().get("id").getAsString();
            }
        }
        // Fails the test when no listed task carries the title.
        assertNotNull(id);
        return id;
    }

    /** Adds subtasks of one status to a task, in the given order. */
    static void addSubTasks(String token, String taskId, String status, String... descs) {
        // Each desc becomes one subtask with the shared status, in argument order; with no descs
        // the content array is sent empty.
        JsonArray content = new JsonArray();
        for (String desc : descs) {
            JsonObject sub = new JsonObject();
            sub.addProperty("status", status);
            sub.addProperty("scheduleDesc", desc);
            content.add(sub);
        }
        JsonObject task = new JsonObject();
        // The id makes this entry point at an existing task, so the content is added to it.
        task.addProperty("id", taskId);
        task.add("content", content);
        JsonArray body = new JsonArray();
        body.add(task);
        JsonObject answer = call("schedule/addUserScheduleCategory", body, token);
        assertEquals(answer.toString(), 1, answer.get("code").getAsInt());
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> held(StubServer server, String what) {
        // Unchecked cast of one snapshot entry, such as "categories" or "subtasks", read as a list
        // of field maps.
        return (List<Map<String, Object>>) server.snapshot().get(what);
    }

    /** The server's task with this title, or null. */
    static Map<String, Object> heldTask(StubServer server, String title) {
        // Linear scan that returns the first equal title, so later duplicates are never seen;
        // title must not be null, since equals is called on it.
        for (Map<String, Object> c : held(server, "categories")) {
            if (title.equals(c.get("title"))) {
                return c;
            }
        }
        return null;
    }

    /** The server's subtask with this description, or null. */
    static Map<String, Object> heldSubTask(StubServer server, String desc) {
        // Same scan as heldTask, matching on scheduleDesc; desc must not be null.
        for (Map<String, Object> s : held(server, "subtasks")) {
            if (desc.equals(s.get("scheduleDesc"))) {
                return s;
            }
        }
        return null;
    }

    // ---- screen side ----

    static String latestToast() {
        // Text of the most recent toast Robolectric recorded, or null when none has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    static int toastCount() {
        // Counts every toast shown so far, which lets a test tell a repeated identical message
        // from no new toast at all.
        return ShadowToast.shownToastCount();
    }

    /** The next activity the given one started, which must be there. */
    static Intent started(Activity activity) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so a second call
        // sees the following start, not this one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        return intent;
    }

    static String text(View root, int id) {
        // Throws ClassCastException when the id is not a TextView, and NullPointerException when
        // root lacks it.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of one view id in each row the list shows, in order. */
    static List<String> rowTexts(RecyclerView list, int id) {
        // Only the laid-out child views are read, not every adapter item, so rows scrolled out of
        // view are missed.
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(text(list.getChildAt(i), id));
        }
        return out;
    }

    /** The row view that shows this text, or null. */
    static View row(RecyclerView list, int id, String value) {
        // Every child must contain the id, because text throws on a missing one; the first
        // matching row is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (value.equals(text(list.getChildAt(i), id))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps a row's more icon and answers the popup it opened. */
    static PopupWindow openRowMenu(View row) {
        Application app = (Application) context();
        // The latest popup is taken before the click so that one left over from an earlier tap is
        // not mistaken for this one; after idling, the new popup must differ from it and be
        // showing.
        PopupWindow before = shadowOf(app).getLatestPopupWindow();
        row.findViewById(R.id.fl_more_option_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue("the more icon opened no popup", popup != null && popup != before && popup.isShowing());
        return popup;
    }

    /** Taps an entry (tv_update or tv_delete) of an open row popup. */
    static void tapMenu(PopupWindow popup, int id) {
        // The entry is looked up in the popup's own content view, because a PopupWindow's views
        // are not in the activity's hierarchy.
        popup.getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The confirm dialog now showing, with the delete question. */
    static ConfirmDialog confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no confirm dialog", dialog instanceof ConfirmDialog && dialog.isShowing());
        // Besides finding the dialog, this checks its title and both button texts, which pins the
        // question asked whenever a test confirms a delete.
        assertEquals(context().getString(R.string.confirm_delete_task), text(dialog.getWindow().getDecorView(), R.id.tv_dialog_title));
        assertEquals("确定", text(dialog.getWindow().getDecorView(), R.id.tv_dialog_confirm));
        assertEquals("取消", text(dialog.getWindow().getDecorView(), R.id.tv_dialog_cancel));
        return (ConfirmDialog) dialog;
    }

    static void tapDialog(Dialog dialog, int id) {
        // Dialog.findViewById searches the dialog's own window; idling then runs whatever the
        // click posted.
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The status picker now showing. */
    static AlertDialog statusPicker() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Requiring isShowing keeps an earlier picker that was already dismissed from passing as
        // the current one.
        assertTrue("no status picker", dialog != null && dialog.isShowing());
        return dialog;
    }

    static List<String> pickerLabels(AlertDialog picker) {
        List<String> out = new ArrayList<String>();
        // Items come back in the order given to the builder, which is the index that clickOnItem
        // in pick takes.
        for (CharSequence item : shadowOf(picker).getItems()) {
            out.add(item.toString());
        }
        return out;
    }

    /** The label the picker has checked, or null when none is. */
    static String pickerChecked(AlertDialog picker) {
        ListView list = picker.getListView();
        int checked = list.getCheckedItemPosition();
        // INVALID_POSITION means no label is checked; otherwise the label is read from the adapter
        // at the checked position.
        return checked == ListView.INVALID_POSITION ? null : list.getAdapter().getItem(checked).toString();
    }

    /** Taps one label of the picker, as a person does. */
    static void pick(AlertDialog picker, String label) {
        // An exact indexOf match, so the first equal label wins; a missing label fails the test
        // before any click.
        int index = pickerLabels(picker).indexOf(label);
        assertTrue("no label " + label, index >= 0);
        shadowOf(picker).clickOnItem(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the list down: the spinner shows and the layout's refresh listener runs. */
    static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // The layout offers no getter for its listener, so the private mListener field is read by
        // reflection; this depends on that field name in the support library.
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener listener = (SwipeRefreshLayout.OnRefreshListener) field.get(layout);
        assertNotNull("no refresh listener", listener);
        // The spinner is turned on first, as a drag would, and the wait ends only once the screen
        // has turned refreshing off itself.
        layout.setRefreshing(true);
        listener.onRefresh();
        idleUntil(() -> !layout.isRefreshing());
    }
}
