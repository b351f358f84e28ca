/*
 * Robolectric tests of the alarm-voice chooser, which lists a system-default row followed by the
 * device's mp3 and wav audio from the media store. Songs are inserted into the media store and
 * their stored paths are read back. Tests then check row text, which row shows the selected icon,
 * the voice_path value written on save, and the reload after a media scan. Every opened screen is
 * kept so tearDown can destroy it.
 */
package net.renverix.didaclock.module.stylesetting;

import static net.renverix.didaclock.AppTestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.renverix.didaclock.R;
import net.renverix.didaclock.module.stylesetting.view.ChooseVoiceActivity;
import net.renverix.didaclock.util.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChooseVoiceActivityTest {
    /**
     * Some tests open the chooser twice, so each controller is kept and destroyed afterwards.
     */
    private final List<ActivityController<ChooseVoiceActivity>> controllers = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<ChooseVoiceActivity> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    /** Adds an audio file to the device's media store; answers the path the store gives it. */
    private static String song(String name, String artist) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        // The MIME type follows the extension: .mp3 and .wav are named, and anything else is
        // treated as ogg.
        values.put(MediaStore.Audio.Media.MIME_TYPE, name.endsWith(".mp3") ? "audio/mpeg" : name.endsWith(".wav") ? "audio/x-wav" : "audio/ogg");
        Uri uri = context().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // The store assigns the DATA path, which is the value voice_path must equal after a save.
        try (Cursor cursor = context().getContentResolver().query(uri, new String[]{MediaStore.Audio.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    private ChooseVoiceActivity open() {
        ActivityController<ChooseVoiceActivity> controller = Robolectric.buildActivity(ChooseVoiceActivity.class).setup();
        controllers.add(controller);
        return controller.get();
    }

    private static View row(ChooseVoiceActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(ChooseVoiceActivity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.tv_name_singer)).getText().toString();
    }

    private static boolean selected(ChooseVoiceActivity activity, int position) {
        ImageView icon = row(activity, position).findViewById(R.id.iv_select_option);
        // The row counts as selected only when its icon was created from the selected-circle
        // resource.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.ic_circle_selected;
    }

    private static void choose(ChooseVoiceActivity activity, int position) {
        row(activity, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void save(ChooseVoiceActivity activity) {
        activity.findViewById(R.id.right_action_container).performClick();
        // Saving goes through the right-hand action and closes the chooser.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void chosenVoiceIsSavedAndPreselectedAndSystemDefaultSavesNoPath() {
        song("bell.mp3", "Ann");
        String rain = song("rain.wav", "<unknown>");
        song("chime.ogg", "Cy"); // only mp3 and wav files are offered
        ChooseVoiceActivity activity = open();
        // Three rows: the system default plus bell and rain, with the ogg file left out.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.system_default), name(activity, 0));
        assertEquals("bell.mp3 - Ann", name(activity, 1));
        // An artist of <unknown> is dropped, so only the file name is shown.
        assertEquals("rain.wav", name(activity, 2));
        assertTrue(selected(activity, 0));

        choose(activity, 2);
        assertTrue(selected(activity, 2));
        assertFalse(selected(activity, 0));
        save(activity);
        assertEquals(rain, SpUtils.getString(context(), "voice_path", ""));

        ChooseVoiceActivity again = open();
        assertTrue(selected(again, 2));
        assertFalse(selected(again, 0));
        choose(again, 0);
        save(again);
        // Choosing the system default leaves voice_path reading back as an empty string.
        assertEquals("", SpUtils.getString(context(), "voice_path", ""));
    }

    @Test
    public void aFinishedMediaScanReloadsTheRowsKeepingTheSavedChoice() {
        // The saved path is stored before the screen opens, so rain starts out selected in row 1.
        SpUtils.putString(context(), "voice_path", song("rain.wav", ""));
        ChooseVoiceActivity activity = open();
        song("new.mp3", "Bo");
        // The scan-finished broadcast makes the chooser query the store again, so the new song
        // appears as row 2 while rain keeps its selection.
        context().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_FINISHED, Uri.parse("file:///sdcard")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("new.mp3 - Bo", name(activity, 2));
        assertTrue(selected(activity, 1));
    }
}
