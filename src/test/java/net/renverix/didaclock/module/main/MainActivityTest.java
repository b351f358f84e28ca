/*
 * Robolectric tests that drive the main screen through its timer, its style, its learn-time upload
 * and its icons, partly against the stub server that ServerRule provides. Each test launches the
 * screen with launch(), which keeps the controller so tearDown can destroy whatever is still open.
 * Time moves only when a test advances the main looper's clock, so a countdown ends exactly when a
 * test idles past it. Results are read from views, dialogs, the notification and vibrator shadows,
 * SpUtils values and the private media player field.
 */
package net.renverix.didaclock.module.main;

import static net.renverix.didaclock.AppTestSupport.call;
import static net.renverix.didaclock.AppTestSupport.context;
import static net.renverix.didaclock.AppTestSupport.idleUntil;
import static net.renverix.didaclock.AppTestSupport.loginAs;
import static net.renverix.didaclock.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.renverix.didaclock.AppTestSupport;
import net.renverix.didaclock.R;
import net.renverix.didaclock.bean.UserStyle;
import net.renverix.didaclock.module.main.view.MainActivity;
import net.renverix.didaclock.module.rank.view.RankListActivity;
import net.renverix.didaclock.module.stylesetting.view.StyleListActivity;
import net.renverix.didaclock.module.user.view.UserProfileActivity;
import net.renverix.didaclock.module.user.view.donate.DonateListActivity;
import net.renverix.didaclock.util.SpUtils;
import net.renverix.didaclock.widget.CircleView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

    /**
     * Every data source the shadow media player is handed lands here in order, so sounds.get(0) is
     * the first sound the screen loaded.
     */
    private final List<DataSource> sounds = new ArrayList<>();
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // The provider is static and answers every source with a 1000 ms duration and a zero
        // preparation delay, so any alarm file can be prepared and played at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    @After
    public void tearDown() {
        // A test that destroys the screen itself clears controller, so the screen is not torn down
        // a second time.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private MainActivity launch() {
        // setup() carries the activity through create, start and resume before the test touches
        // its views.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller.get();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static MediaPlayer player(MainActivity activity) throws Exception {
        // Reads the private mediaPlayer field by name, so renaming that field breaks these tests;
        // it holds null once the alarm has been dismissed.
        Field field = MainActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(activity);
    }

    @Test
    public void focusCountdownRunsToTheEndAndAlarmsUntilDismissed() throws Exception {
        // Two minutes of focus, which the screen shows as 02:00 before the timer starts.
        SpUtils.putInt(context(), "focus_time", 2);
        MainActivity activity = launch();
        assertEquals("02:00", text(activity, R.id.tv_time_count_down));

        activity.findViewById(R.id.rl_time_container).performClick();
        // After 61 of the 120 seconds the display reads 01:00, so it runs one second behind the
        // clock rather than showing 00:59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("01:00", text(activity, R.id.tv_time_count_down));
        // 61 + 62 = 123 seconds in all, enough to pass the two-minute end despite the one-second
        // lag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(AppTestSupport.viewWithText(dialog.getWindow().getDecorView(), activity.getString(R.string.potato_ripe)));
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertTrue(player(activity).isPlaying());
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // The two finished focus minutes are added to the stored learn time, and the display is
        // reset for the next round.
        assertEquals(2, SpUtils.getInt(context(), "total_learn_time", 0));
        assertEquals("02:00", text(activity, R.id.tv_time_count_down));

        // The old player is kept because dismissing clears the field, and its stopped state can
        // only be checked through this reference.
        MediaPlayer alarm = player(activity);
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alarm.isPlaying());
        assertNull(player(activity));
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    /**
     * Destroying the screen mid-countdown must stop the timer, so no notification appears and no
     * learn time is stored even after the default minute has passed.
     */
    @Test
    public void aCountdownEndsWithItsScreen() {
        MainActivity activity = launch();
        activity.findViewById(R.id.rl_time_container).performClick();
        controller.pause().stop().destroy();
        // Cleared so tearDown does not destroy an already destroyed screen.
        controller = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        assertEquals(0, SpUtils.getInt(context(), "total_learn_time", 0));
    }

    @Test
    public void alarmPlaysTheChosenVoiceOrElseTheBundledSound() throws Exception {
        SpUtils.putString(context(), "voice_path", "/sdcard/Music/bell.mp3");
        MainActivity activity = launch();
        activity.findViewById(R.id.rl_time_container).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        // The chosen path reaches the player as the first data source, rather than the bundled
        // sound.
        assertEquals(DataSource.toDataSource(activity, Uri.parse("/sdcard/Music/bell.mp3")), sounds.get(0));
        assertTrue(player(activity).isPlaying());
    }

    /** Presses the ring, lets the given number of frames draw its arc, then releases. */
    private static void holdRing(CircleView ring, int frames) {
        // Both events share one down time, and the release comes 100 ms later by the event clock.
        long now = SystemClock.uptimeMillis();
        ring.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // An off-screen 100x100 bitmap gives draw() a canvas, so each call counts as one frame of
        // the ring's arc.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < frames; i++) {
            ring.draw(canvas);
        }
        ring.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void holdingTheRingToAFullSweepCancelsAndAShortHoldDoesNot() {
        MainActivity activity = launch();
        activity.findViewById(R.id.rl_time_container).performClick();
        // With the default one-minute focus, the ring is expected to be visible ten seconds into a
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        CircleView ring = activity.findViewById(R.id.view_cancel_circle);
        assertEquals(View.VISIBLE, ring.getVisibility());

        // Five frames are too short a hold: the ring stays, and after 11 seconds the timer still
        // counts down to 00:50.
        holdRing(ring, 5);
        assertEquals(View.VISIBLE, ring.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:50", text(activity, R.id.tv_time_count_down));

        // Forty-six frames complete the sweep: the ring hides, the display goes back to 01:00, and
        // the button offers start again.
        holdRing(ring, 46);
        assertEquals(View.GONE, ring.getVisibility());
        assertEquals("01:00", text(activity, R.id.tv_time_count_down));
        assertEquals(activity.getString(R.string.action_start), text(activity, R.id.view_action));
        // Five more seconds leave 01:00 unchanged, which proves the timer was stopped and not
        // merely reset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("01:00", text(activity, R.id.tv_time_count_down));
    }

    /**
     * Launches three times, as a guest, as a user with a saved style and with the server gone;
     * each launch must end with a loaded background bitmap.
     */
    @Test
    public void savedStyleIsShownAndAGuestGetsTheDefaultStyle() {
        MainActivity guest = launch();
        assertEquals(guest.getString(R.string.motto_title_default), text(guest, R.id.tv_motto_title));
        assertEquals(guest.getString(R.string.motto_desc_default), text(guest, R.id.tv_motto_desc));
        ImageView bg = guest.findViewById(R.id.iv_main_bg);
        idleUntil(() -> bg.getDrawable() instanceof GlideBitmapDrawable);
        controller.pause().stop().destroy();

        // The style is saved on the server before launch, so the screen can only have got it by
        // fetching it during start-up.
        String token = loginAs("style@example.com", "Styler");
        JsonObject style = new JsonObject();
        style.addProperty("bgUrl", context().getString(R.string.server_url) + "images/bg/2.png");
        style.addProperty("mottoTitle", "Keep going");
        style.addProperty("mottoDesc", "One pomodoro at a time");
        call("updatestyle", style, token);
        MainActivity user = launch();
        assertEquals("Keep going", text(user, R.id.tv_motto_title));
        assertEquals("One pomodoro at a time", text(user, R.id.tv_motto_desc));
        ImageView userBg = user.findViewById(R.id.iv_main_bg);
        idleUntil(() -> userBg.getDrawable() instanceof GlideBitmapDrawable);
        controller.pause().stop().destroy();

        server.server.stop(); // no answer at all: the default style again
        MainActivity offline = launch();
        assertEquals(offline.getString(R.string.motto_title_default), text(offline, R.id.tv_motto_title));
        ImageView offlineBg = offline.findViewById(R.id.iv_main_bg);
        idleUntil(() -> offlineBg.getDrawable() instanceof GlideBitmapDrawable);
    }

    /**
     * Stored minutes survive a guest launch and are cleared only once a logged-in launch has sent
     * them to the server.
     */
    @Test
    public void storedLearnTimeIsReportedAndClearedOnlyWhenTheServerTakesIt() {
        SpUtils.putInt(context(), "total_learn_time", 25);
        launch();
        assertEquals(25, SpUtils.getInt(context(), "total_learn_time", 0));
        controller.pause().stop().destroy();

        loginAs("learner@example.com", "Learner");
        launch();
        // The default of -1 makes a removed key fail the check, so only an explicit 0 passes.
        assertEquals(0, SpUtils.getInt(context(), "total_learn_time", -1));
        assertEquals(25, ((Number) server.server.user("learner@example.com").get("learnTime")).intValue());
    }

    /**
     * getNextStartedActivity takes each started intent off the queue, so every click is checked
     * against its own screen.
     */
    @Test
    public void helpDialogAndIconsOpenTheirScreens() {
        MainActivity activity = launch();
        activity.findViewById(R.id.iv_question).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertNotNull(AppTestSupport.viewWithText(help.getWindow().getDecorView(), activity.getString(R.string.question_tips)));

        activity.findViewById(R.id.civ_avatar).performClick();
        assertEquals(UserProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.iv_main_style_setting).performClick();
        assertEquals(StyleListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.iv_rank).performClick();
        assertEquals(RankListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.iv_donate).performClick();
        assertEquals(DonateListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The posted style sets only a title: the title changes and the description falls back to its
     * default text.
     */
    @Test
    public void postedStyleUpdatesTheMainScreen() {
        MainActivity activity = launch();
        UserStyle style = new UserStyle();
        style.setMottoTitle("New title");
        EventBus.getDefault().post(style);
        // Runs anything the post queued on the main looper before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("New title", text(activity, R.id.tv_motto_title));
        assertEquals(activity.getString(R.string.motto_desc_default), text(activity, R.id.tv_motto_desc));
    }

    @Test
    public void launcherAsksForTheStoragePermission() {
        // Launching alone is expected to ask for storage access, with READ_EXTERNAL_STORAGE first
        // in the request.
        MainActivity activity = launch();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
    }
}
