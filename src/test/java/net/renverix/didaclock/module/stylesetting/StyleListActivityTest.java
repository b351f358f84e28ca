/*
 * Robolectric tests of the style list and the screens it opens: background chooser, motto editor
 * and voice chooser. Tests open the list with a UserStyle extra shaped like the one the main
 * screen passes, and may first save a matching style on the stub server for a logged-in user. A
 * row is clicked, the intent it started is opened as a real activity, and results are checked on
 * the list's views and on the server's stored style map. Guests are sent to login instead, and a
 * stopped server must produce a toast rather than a silent failure.
 */
package net.renverix.didaclock.module.stylesetting;

import static net.renverix.didaclock.AppTestSupport.call;
import static net.renverix.didaclock.AppTestSupport.context;
import static net.renverix.didaclock.AppTestSupport.idleUntil;
import static net.renverix.didaclock.AppTestSupport.loginAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.renverix.didaclock.AppTestSupport;
import net.renverix.didaclock.R;
import net.renverix.didaclock.bean.UserStyle;
import net.renverix.didaclock.module.stylesetting.view.ChooseVoiceActivity;
import net.renverix.didaclock.module.stylesetting.view.MainBgActivity;
import net.renverix.didaclock.module.stylesetting.view.MainMottoEditActivity;
import net.renverix.didaclock.module.stylesetting.view.StyleListActivity;
import net.renverix.didaclock.module.user.view.LoginActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StyleListActivityTest {
    @Rule
    public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

    /**
     * Built when the class loads, from the same server URL the app uses, so it names an image the
     * stub server serves.
     */
    private static final String BG = context().getString(R.string.server_url) + "images/bg/3.png";
    /**
     * Holds controllers of every activity type opened in a test, so tearDown can destroy them all.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // The intent is passed to buildActivity so the activity reads its extras in onCreate.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Opens the style list with the style the main screen would pass. */
    private StyleListActivity styleList(String bgUrl, String title, String desc) {
        UserStyle style = new UserStyle();
        style.setBgUrl(bgUrl);
        style.setMottoTitle(title);
        style.setMottoDesc(desc);
        return open(StyleListActivity.class, new Intent(context(), StyleListActivity.class).putExtra("USER_STYLE", style));
    }

    /** Saves a whole style on the server for a logged-in user and opens the style list with it. */
    private StyleListActivity savedStyleList() {
        String token = loginAs("style@example.com", "Styler");
        JsonObject style = new JsonObject();
        style.addProperty("bgUrl", BG);
        style.addProperty("mottoTitle", "Old title");
        style.addProperty("mottoDesc", "Old desc");
        // The server copy matches the extra passed below, so a later change to one field shows
        // whether the others were kept.
        call("updatestyle", style, token);
        return styleList(BG, "Old title", "Old desc");
    }

    /** Clicks a row of the style list and opens the screen it starts. */
    private <T extends Activity> T openFrom(StyleListActivity list, int row, Class<T> type) {
        list.findViewById(row).performClick();
        // The started intent is opened as a real activity so that its result travels back to the
        // list.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Map<?, ?> serverStyle() {
        // The stub server keeps each user's style as a map under "style".
        return (Map<?, ?>) server.server.user("style@example.com").get("style");
    }

    @Test
    public void showsTheStyleItWasStartedWithAndSendsAGuestToLogin() {
        // An empty background URL must still end with a loaded bitmap; as a guest, every row leads
        // to login.
        StyleListActivity list = styleList("", "Stay calm", "And focus");
        assertEquals("Stay calm", text(list, R.id.tv_main_motto_title_value));
        assertEquals("And focus", text(list, R.id.tv_main_motto_desc_value));
        ImageView bg = list.findViewById(R.id.iv_main_bg);
        idleUntil(() -> bg.getDrawable() instanceof GlideBitmapDrawable);

        for (int row : new int[]{R.id.view_main_bg, R.id.view_main_motto_title, R.id.view_main_motto_desc, R.id.view_main_voice}) {
            list.findViewById(row).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void choosingABackgroundUpdatesTheStyleListAndTheServer() {
        StyleListActivity list = savedStyleList();
        ImageView bg = list.findViewById(R.id.iv_main_bg);
        idleUntil(() -> bg.getDrawable() instanceof GlideBitmapDrawable);
        Drawable before = bg.getDrawable();

        MainBgActivity chooser = openFrom(list, R.id.view_main_bg, MainBgActivity.class);
        RecyclerView grid = chooser.findViewById(R.id.recyclerview);
        // The stub server offers four backgrounds.
        idleUntil(() -> grid.getAdapter().getItemCount() == 4);
        ImageView first = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_bg);
        idleUntil(() -> first.getDrawable() instanceof GlideBitmapDrawable);

        first.performClick();
        assertTrue(chooser.isFinishing());
        // Waits for a new bitmap and not just any bitmap, since the old background is already one.
        idleUntil(() -> bg.getDrawable() != before && bg.getDrawable() instanceof GlideBitmapDrawable);
        String chosen = context().getString(R.string.server_url) + "images/bg/1.png";
        // The first grid cell is background 1; the server must store its URL while keeping the
        // saved title.
        idleUntil(() -> chosen.equals(serverStyle().get("bgUrl")));
        assertEquals("Old title", serverStyle().get("mottoTitle"));
    }

    @Test
    public void editedMottoTitleIsShownAndSavedKeepingTheRestOfTheStyle() {
        StyleListActivity list = savedStyleList();
        ImageView bg = list.findViewById(R.id.iv_main_bg);
        idleUntil(() -> bg.getDrawable() instanceof GlideBitmapDrawable);
        Drawable shown = bg.getDrawable();
        MainMottoEditActivity editor = openFrom(list, R.id.view_main_motto_title, MainMottoEditActivity.class);
        EditText input = editor.findViewById(R.id.et_motto_content);
        assertEquals("Old title", input.getText().toString());
        // Old title has 9 characters, and 11 remaining means a 20-character limit for the title.
        assertEquals(editor.getString(R.string.format_remain_count, 11), text(editor, R.id.tv_remain_count));

        input.setText("");
        editor.findViewById(R.id.btn_update).performClick();
        // An empty motto gets a warning toast and keeps the editor open.
        assertEquals(editor.getString(R.string.input_content_warn), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        input.setText("Twenty-five characters!!!");
        // The 25-character input is cut to its first 20 characters, leaving 0 remaining.
        assertEquals("Twenty-five characte", input.getText().toString());
        assertEquals(editor.getString(R.string.format_remain_count, 0), text(editor, R.id.tv_remain_count));
        editor.findViewById(R.id.btn_update).performClick();
        assertTrue(editor.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Twenty-five characte", text(list, R.id.tv_main_motto_title_value));
        assertEquals("Old desc", text(list, R.id.tv_main_motto_desc_value));
        idleUntil(() -> "Twenty-five characte".equals(serverStyle().get("mottoTitle")));
        // After settling, the background must still be the same drawable instance, so a title edit
        // does not reload it.
        AppTestSupport.settle();
        assertSame(shown, bg.getDrawable());
        assertEquals("Old desc", serverStyle().get("mottoDesc"));
        assertEquals(BG, serverStyle().get("bgUrl"));
    }

    @Test
    public void theDescriptionTakesSeventyCharactersAndIsSavedAsTheDescription() {
        StyleListActivity list = savedStyleList();
        MainMottoEditActivity editor = openFrom(list, R.id.view_main_motto_desc, MainMottoEditActivity.class);
        EditText input = editor.findViewById(R.id.et_motto_content);
        // Eighty 'x' characters; the 70-character limit keeps 70 of them, and since every
        // character is 'x', substring(10) equals exactly that kept text.
        String eighty = new String(new char[80]).replace('\0', 'x');
        input.setText(eighty);
        assertEquals(70, input.getText().length());
        assertEquals(editor.getString(R.string.format_remain_count, 0), text(editor, R.id.tv_remain_count));

        editor.findViewById(R.id.btn_update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(eighty.substring(10), text(list, R.id.tv_main_motto_desc_value));
        assertEquals("Old title", text(list, R.id.tv_main_motto_title_value));
        idleUntil(() -> eighty.substring(10).equals(serverStyle().get("mottoDesc")));
        assertEquals("Old title", serverStyle().get("mottoTitle"));
    }

    @Test
    public void aBackgroundListOrAStyleSaveThatFailsIsTold() {
        StyleListActivity list = savedStyleList();
        // With the server stopped, fetching the background list fails and gives the first toast.
        server.server.stop();
        openFrom(list, R.id.view_main_bg, MainBgActivity.class);
        idleUntil(() -> ShadowToast.shownToastCount() == 1);

        MainMottoEditActivity editor = openFrom(list, R.id.view_main_motto_title, MainMottoEditActivity.class);
        ((EditText) editor.findViewById(R.id.et_motto_content)).setText("Offline");
        editor.findViewById(R.id.btn_update).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() == 2);
        // The failed save gives a second toast, yet the list still shows the edited title.
        assertEquals("Offline", text(list, R.id.tv_main_motto_title_value));
    }

    @Test
    public void aLoggedInUserReachesTheVoiceChooser() {
        // A logged-in user's voice row opens the chooser, and openFrom checks the class of the
        // screen it starts.
        openFrom(savedStyleList(), R.id.view_main_voice, ChooseVoiceActivity.class);
    }
}
