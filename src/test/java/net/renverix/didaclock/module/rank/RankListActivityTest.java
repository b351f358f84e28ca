/*
 * Robolectric tests of the rank list against the stub server, covering paging at the bottom, steps
 * back after empty or failed pages, and pull to refresh. Users are registered over the server API
 * with a set number of learn minutes, and the list is expected to order them by those minutes,
 * highest first, in pages of 20. launch() opens the screen and waits for the first page;
 * reachBottom() scrolls to the end so the next page is asked for. pullDown() invokes the refresh
 * listener by hand, and every test must set controller so tearDown can destroy it.
 */
package net.renverix.didaclock.module.rank;

import static net.renverix.didaclock.AppTestSupport.call;
import static net.renverix.didaclock.AppTestSupport.idleUntil;
import static net.renverix.didaclock.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;

import net.renverix.didaclock.AppTestSupport;
import net.renverix.didaclock.R;
import net.renverix.didaclock.module.rank.view.RankListActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RankListActivityTest {
    @Rule
    public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

    private ActivityController<RankListActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** Registers a user named like its account on the server and gives it learn time. */
    private static void user(String name, int minutes) {
        JsonObject user = new JsonObject();
        user.addProperty("userAccount", name);
        user.addProperty("password", "x");
        // Registration answers with data.token, which authorizes the learn-time update; the
        // minutes are sent as a string.
        String token = call("user/register", user, null).getAsJsonObject("data").get("token").getAsString();
        JsonObject learn = new JsonObject();
        learn.addProperty("learnTime", String.valueOf(minutes));
        call("user/updateLearnTime", learn, token);
    }

    private RecyclerView launch() {
        controller = Robolectric.buildActivity(RankListActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerview);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static String row(RecyclerView list, int position, int id) {
        // RecyclerView binds only rows on screen, so the row is scrolled in and laid out before
        // its holder is looked up.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Flings the list down until it stops at its last row, as a user reaching the bottom. */
    private static void reachBottom(RecyclerView list) {
        // 100000 px is far past any list here; three seconds let the smooth scroll run out at the
        // last row.
        list.smoothScrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
    }

    /** Does what SwipeRefreshLayout does once a pull is released: spin and call its listener. */
    private static void pullDown(SwipeRefreshLayout layout) throws Exception {
        // mListener is a private field of SwipeRefreshLayout, and setRefreshing(true) alone never
        // calls the listener, so the test calls it itself.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void ranksPageInAtTheBottomAndPullToRefreshReloadsTheFirstPage() throws Exception {
        for (int i = 1; i <= 25; i++) {
            user("user" + i, i);
        }
        RecyclerView list = launch();
        // With 25 users the first page holds the top 20, from user25 down to user6.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("user25", row(list, 0, R.id.tv_ranker_name));
        assertEquals(controller.get().getString(R.string.format_minute, 25), row(list, 0, R.id.tv_rank_time));
        ImageView avatar = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.civ_ranker_header);
        // a square picture in a square view comes wrapped in Glide's SquaringDrawable
        idleUntil(() -> avatar.getDrawable() != null && avatar.getDrawable().getCurrent() instanceof GlideBitmapDrawable);
        assertEquals("user6", row(list, 19, R.id.tv_ranker_name));

        reachBottom(list);
        // Page two holds the remaining five, user5 to user1, making 25 rows.
        assertEquals(25, list.getAdapter().getItemCount());
        assertEquals("user1", row(list, 24, R.id.tv_ranker_name));

        reachBottom(list); // page 3 is empty: nothing appended and the page steps back
        assertEquals(25, list.getAdapter().getItemCount());
        for (int i = 1; i <= 20; i++) {
            // Twenty users with zero minutes rank below user1, bringing the total to 45.
            user("late" + i, 0);
        }
        reachBottom(list); // page 3 again, now holding the last five of the 45 users
        assertEquals(30, list.getAdapter().getItemCount());
        // Page three starts at index 40; indices 25 to 44 are late1 to late20, so index 40 is
        // late16 and it lands at row 25.
        assertEquals("late16", row(list, 25, R.id.tv_ranker_name));

        // With 100 minutes the new user tops the list, so a refresh that reloads page one shows it
        // first and again holds only 20 rows.
        user("champion", 100);
        SwipeRefreshLayout refresh = controller.get().findViewById(R.id.swipelayout);
        pullDown(refresh);
        idleUntil(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("champion", row(list, 0, R.id.tv_ranker_name));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void aPullToRefreshThatFindsNoRanksStillEnds() throws Exception {
        // Nobody is registered here, so the refresh gets no ranks back and must still stop its
        // spinner.
        controller = Robolectric.buildActivity(RankListActivity.class).setup();
        settle();
        SwipeRefreshLayout refresh = controller.get().findViewById(R.id.swipelayout);
        pullDown(refresh);
        idleUntil(() -> !refresh.isRefreshing());
        assertEquals(0, ((RecyclerView) controller.get().findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void aFailedPageStepsBackSoTheSamePageIsAskedAgain() throws Exception {
        for (int i = 1; i <= 25; i++) {
            user("user" + i, i);
        }
        RecyclerView list = launch();
        // With the server stopped, the page-two request fails and the 20 rows already shown stay
        // as they are.
        server.server.stop();
        reachBottom(list);
        assertEquals(20, list.getAdapter().getItemCount());

        // A fresh server on the same port has no users; 45 new ones with 99 down to 55 minutes
        // make a full second page.
        server.server = StubServer.start(AppTestSupport.port());
        for (int i = 1; i <= 45; i++) {
            user("again" + i, 100 - i);
        }
        reachBottom(list); // page 2 again: rows 20..39 of the new server
        assertEquals(40, list.getAdapter().getItemCount());
        assertEquals("again21", row(list, 20, R.id.tv_ranker_name));
    }
}
