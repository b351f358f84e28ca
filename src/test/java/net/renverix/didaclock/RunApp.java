/*
 * Drives the real app interactively under Robolectric. A loop reads a command and applies it to
 * the top screen, dialog or menu, then lets network answers and posted work run. It mirrors
 * started and finished activities in its own stack of controllers, which plays the system's back
 * stack, so every step ends with followActivities before the visible view tree is printed.
 */
package net.renverix.didaclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.renverix.didaclock.module.main.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Starts the app as its launcher does (MainActivity) under Robolectric, with the stub server on
 * server_url's port unless one already listens there, prints what the screen shows and takes
 * commands from standard input. Run by tools/run-app.sh; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    /**
     * Controllers of the open activities, bottom first; the last one is the screen on top, and the
     * stack is never empty during the loop.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * How many toasts were already printed, so each toast is printed once.
     */
    private int toastsSeen;

    @Test
    public void run() throws Exception {
        StubServer server = null;
        // A successful connection means a server already listens, so that one is used and is not
        // stopped at the end.
        try (Socket probe = new Socket("127.0.0.1", AppTestSupport.port())) {
            System.out.println("Using the server already listening on port " + AppTestSupport.port());
        } catch (Exception notListening) {
            server = StubServer.start(AppTestSupport.port());
        }
        // Every media source reports a 1000 ms length and no preparation delay, so players can
        // prepare and play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        stack.add(Robolectric.buildActivity(MainActivity.class).setup());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        // Starting with an empty line lets the first pass run no command and just print the first
        // screen.
        String line = "";
        do {
            line = line.trim();
            if (line.equals("quit")) {
                break;
            }
            if (!line.isEmpty()) {
                try {
                    command(line);
                } catch (RuntimeException e) {
                    System.out.println("! " + e);
                }
            }
            AppTestSupport.settle();
            followActivities();
            print();
            System.out.println("commands: tap <id|text>, type <id> <text>, hold <id>, refresh, scroll, wait <seconds>, back, quit");
            System.out.print("> ");
            System.out.flush();
        } while ((line = in.readLine()) != null);
        if (server != null) {
            server.stop();
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void command(String line) throws Exception {
        // Split into at most three parts, so for type the third part keeps the rest of the line,
        // spaces included.
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "tap":
                // The key is everything after tap, so text with spaces works; a bare tap throws
                // and is printed as an error.
                tap(find(line.substring(4).trim()));
                break;
            case "type":
                ((EditText) find(words[1])).setText(words.length > 2 ? words[2] : "");
                break;
            case "hold":
                hold(find(words[1]));
                break;
            case "refresh":
                SwipeRefreshLayout layout = first(top().getWindow().getDecorView(), SwipeRefreshLayout.class);
                // The refresh listener is private, and setRefreshing alone does not call it, so it
                // is read by reflection and called as a pull would call it.
                Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
                listener.setAccessible(true);
                layout.setRefreshing(true);
                ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
                break;
            case "scroll":
                RecyclerView list = first(top().getWindow().getDecorView(), RecyclerView.class);
                // Scrolls to the last row, then lets two seconds of main-looper time pass so the
                // scroll and anything it triggers can run; an empty list asks for position -1.
                list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                break;
            case "wait":
                // Moves the main looper's clock forward by the given seconds, running what comes
                // due on the way, such as a countdown's ticks.
                for (int i = 0; i < Integer.parseInt(words[1]); i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                }
                break;
            case "back":
                // A showing dialog takes back first, as the system would, before the activity sees
                // it.
                Dialog dialog = topDialog();
                if (dialog != null) {
                    dialog.dismiss();
                } else {
                    top().onBackPressed();
                }
                break;
            default:
                System.out.println("! unknown command");
        }
    }

    /** Starts what the app started, drops what it finished, as the system would. */
    private void followActivities() {
        // Repeats until a pass changes nothing, because a newly opened activity can itself start
        // or finish another.
        boolean changed = true;
        while (changed) {
            changed = false;
            Intent next = shadowOf(application()).getNextStartedActivity();
            if (next != null) {
                open(next);
                changed = true;
            }
            if (stack.size() > 1 && top().isFinishing()) {
                // A finished top is destroyed, and the one under it goes through restart, start
                // and resume.
                stack.remove(stack.size() - 1).pause().stop().destroy();
                stack.get(stack.size() - 1).restart().start().resume();
                changed = true;
            } else if (top().isFinishing()) {
                // The last activity finishing would leave the stack empty, so a fresh MainActivity
                // takes its place.
                stack.remove(0).pause().stop().destroy();
                System.out.println("(the app closed; the launcher opens it again)");
                stack.add(Robolectric.buildActivity(MainActivity.class).setup());
                changed = true;
            }
            // Lifecycle steps can start requests, so their answers are let in before the next
            // check.
            AppTestSupport.settle();
        }
    }

    private static Application application() {
        return RuntimeEnvironment.getApplication();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        // Implicit intents name no component; they are only printed and never opened.
        if (intent.getComponent() == null) {
            System.out.println("(the system is asked: " + intent.getAction() + ")");
            return;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityInfo info = application().getPackageManager().getActivityInfo(intent.getComponent(), 0);
            for (int i = 0; i < stack.size(); i++) {
                // Only a singleTask activity already on the stack is reused: everything above it
                // is destroyed, and it gets the intent through newIntent.
                if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && type.isInstance(stack.get(i).get())) {
                    while (stack.size() > i + 1) {
                        stack.remove(stack.size() - 1).pause().stop().destroy();
                    }
                    stack.get(i).newIntent(intent).restart().start().resume();
                    return;
                }
            }
            // Otherwise the current top is paused and stopped, and the new activity is created and
            // set up on top.
            stack.get(stack.size() - 1).pause().stop();
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Newest first, skipping dialogs that were shown once but are dismissed now.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private PopupWindow popup() {
        PopupWindow popup = shadowOf(application()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    private View root() {
        // A showing menu comes before a dialog and a dialog before the activity, so commands reach
        // what is on top.
        if (popup() != null) {
            return popup().getContentView();
        }
        Dialog dialog = topDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private View find(String key) {
        View found = find(root(), key);
        if (found == null) {
            throw new IllegalArgumentException("nothing shows " + key);
        }
        return found;
    }

    private View find(View view, String key) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A key matches either the view's id name or its exact full text.
        if (key.equals(idName(view)) || (view instanceof TextView && key.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest ancestor that takes clicks, or the list row it is in. */
    private void tap(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // A row inside a ListView or GridView takes an item click with its position, as a real
            // tap on the list would; RecyclerView is no AbsListView, so its rows need their own
            // click listeners.
            if (v.getParent() instanceof AbsListView) {
                AbsListView list = (AbsListView) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            // If no view up to the root takes clicks, the tap does nothing and prints nothing.
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
    }

    /** Presses the view, lets its frames draw for a few seconds, then releases. */
    private void hold(View view) {
        long now = SystemClock.uptimeMillis();
        // The touch lands at (1, 1) inside the view, and the release is stamped three seconds
        // after the press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // Sixty draws into a 10 by 10 bitmap give views that work frame by frame in onDraw the
        // chance to advance while pressed.
        for (int i = 0; i < 60; i++) {
            view.draw(canvas);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 3000, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T first(View view, Class<T> type) {
        // Depth-first, so the first match in child order wins; null means none, which makes
        // refresh or scroll fail with an error that the loop prints.
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void print() {
        System.out.println();
        System.out.println("=== " + top().getClass().getSimpleName());
        print(top().getWindow().getDecorView(), "");
        Dialog dialog = topDialog();
        if (dialog != null) {
            System.out.println("--- dialog");
            print(dialog.getWindow().getDecorView(), "");
        }
        if (popup() != null) {
            System.out.println("--- menu");
            print(popup().getContentView(), "");
        }
        // Only a toast newer than the last one printed is shown.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("--- toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        String label = null;
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            // Edit fields show their text in brackets and their hint in parentheses.
            label = "[" + edit.getText() + "] (" + edit.getHint() + ")";
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            label = ((TextView) view).getText().toString();
        } else if (view instanceof ImageView && id != null) {
            label = ((ImageView) view).getDrawable() == null ? "(no image)" : "(image)";
        } else if (id != null && view.hasOnClickListeners()) {
            label = "(tap)";
        }
        if (label != null) {
            System.out.println(indent + (id != null ? id + ": " : "") + label);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The indent grows only under views that printed a line, so unlabeled containers
                // add no depth.
                print(((ViewGroup) view).getChildAt(i), indent + (label != null ? "  " : ""));
            }
        }
    }

    private static String idName(View view) {
        // App resource ids carry 0x7f in their top byte, so framework ids and generated ids are
        // left without a name.
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) != 0x7f) {
            return null;
        }
        return view.getResources().getResourceEntryName(view.getId());
    }
}
