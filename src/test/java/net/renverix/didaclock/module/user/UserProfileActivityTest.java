/*
 * Robolectric tests that drive UserProfileActivity through its views and check what each click
 * does to the session, stored settings and the next started activity. Each test builds its
 * activities through launch, which records their controllers so tearDown can end them after the
 * test. AppTestSupport's loginAs and settle set up the login state and let pending work finish.
 * After each click the tests read Robolectric's shadows: the next started intent, the latest
 * dialog or the latest alert dialog.
 */
package net.renverix.didaclock.module.user;

import static net.renverix.didaclock.AppTestSupport.context;
import static net.renverix.didaclock.AppTestSupport.loginAs;
import static net.renverix.didaclock.AppTestSupport.settle;
import static net.renverix.didaclock.AppTestSupport.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.renverix.didaclock.AppTestSupport;
import net.renverix.didaclock.R;
import net.renverix.didaclock.module.main.view.MainActivity;
import net.renverix.didaclock.module.task.tasklist.view.TaskListActivity;
import net.renverix.didaclock.module.user.view.LoginActivity;
import net.renverix.didaclock.module.user.view.UserProfileActivity;
import net.renverix.didaclock.module.user.view.donate.DonateListActivity;
import net.renverix.didaclock.util.SessionUtils;
import net.renverix.didaclock.util.SpUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {
    @Rule
    public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

    /**
     * Every controller launched in the current test, so tearDown can end each activity's
     * lifecycle; JUnit builds a new test instance per method, so the list starts empty each time.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            // Takes each activity through pause, stop and destroy, the reverse of what setup did,
            // so no activity outlives its test.
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T launch(Class<T> type) {
        // setup runs the lifecycle up to resumed and visible, so the views exist and the resume
        // work has run before a test reads them.
        ActivityController<T> c = Robolectric.buildActivity(type).setup();
        controllers.add(c);
        return c.get();
    }

    private static String nickname(UserProfileActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_nickname)).getText().toString();
    }

    private static String clickOpens(UserProfileActivity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity also removes that intent from the queue, so repeated calls each
        // see only their own click; a click that starts nothing makes this throw a
        // NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Clicks the logout button, then the given button of its confirm dialog. */
    private static void logout(UserProfileActivity activity, int button) {
        activity.findViewById(R.id.btn_logout).performClick();
        // The latest dialog is the confirm dialog the logout click just opened; button is a view
        // id inside it, either tv_dialog_cancel or tv_dialog_confirm.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void signedInUserSeesTheirNameAndLogsOutOnlyOnConfirm() {
        // loginAs stores a session before launch, so the activity starts signed in; the token is
        // kept to show that cancelling leaves it untouched.
        String token = loginAs("me@example.com", "Me");
        UserProfileActivity activity = launch(UserProfileActivity.class);
        assertEquals("Me", nickname(activity));
        ImageView avatar = activity.findViewById(R.id.civ_avatar);
        // The avatar must show the bundled dida_logo image, checked by the resource id its
        // drawable was created from.
        assertEquals(R.mipmap.dida_logo, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.view_user_header).performClick();
        // A signed-in user's header starts nothing, unlike the logged-out case, where it opens
        // LoginActivity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        logout(activity, R.id.tv_dialog_cancel);
        assertEquals(token, SessionUtils.getToken(context()));
        assertEquals("Me", nickname(activity));

        logout(activity, R.id.tv_dialog_confirm);
        // Confirming clears the session: the stored user info becomes an empty string, the header
        // falls back to click_login and the logout button is hidden.
        assertFalse(SessionUtils.isLoggedIn(context()));
        assertEquals("", SessionUtils.getUserInfo(context()));
        assertEquals(activity.getString(R.string.click_login), nickname(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_logout).getVisibility());
    }

    @Test
    public void loggedOutProfileLeadsToLoginAndItsEntriesOpenTheirScreens() {
        UserProfileActivity activity = launch(UserProfileActivity.class);
        assertEquals(activity.getString(R.string.click_login), nickname(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_logout).getVisibility());
        // Each clickOpens call consumes its own started intent, so these three checks can't see
        // each other's intents.
        assertEquals(LoginActivity.class.getName(), clickOpens(activity, R.id.view_user_header));
        assertEquals(TaskListActivity.class.getName(), clickOpens(activity, R.id.view_mytask));
        assertEquals(DonateListActivity.class.getName(), clickOpens(activity, R.id.view_donate));

        activity.findViewById(R.id.view_contact_us).performClick();
        Dialog contact = ShadowDialog.getLatestDialog();
        // viewWithText searches the dialog's decor view; a non-null result means the dialog shows
        // the contact_us_info text.
        assertNotNull(viewWithText(contact.getWindow().getDecorView(), activity.getString(R.string.contact_us_info)));
    }

    @Test
    public void chosenFocusTimeIsWhatTheNextCountdownRuns() {
        UserProfileActivity activity = launch(UserProfileActivity.class);
        // The focus-time picker is an AlertDialog list of format_minute labels, so the 25-minute
        // item is found by its label text rather than by a fixed index.
        activity.findViewById(R.id.view_timesetting).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String label = activity.getString(R.string.format_minute, 25);
        shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf(label));
        // Picking an item must close the dialog and save the minutes under the focus_time key; the
        // 0 below is only the default returned when nothing is stored.
        assertFalse(dialog.isShowing());
        assertEquals(25, SpUtils.getInt(context(), "focus_time", 0));

        TextView countdown = launch(MainActivity.class).findViewById(R.id.tv_time_count_down);
        // settle lets MainActivity's pending work run before the text is read, so the countdown
        // shows the stored 25 minutes as 25:00.
        settle();
        assertEquals("25:00", countdown.getText().toString());
    }
}
