/*
 * Robolectric tests for the donation screens: picking a price in the list, paying by Alipay or
 * WeChat, and loading the QR images on the two detail screens. The PayTask and WXAPIFactory used
 * here take their payment answer from static setters, so each test first pays under the failing
 * answer that tearDown restores, then sets a success answer and pays again. Every launched
 * activity goes into one list that tearDown finishes, and after each payment the order is checked
 * in the stub server's snapshot.
 */
package net.renverix.didaclock.module.user;

import static net.renverix.didaclock.AppTestSupport.context;
import static net.renverix.didaclock.AppTestSupport.idleUntil;
import static net.renverix.didaclock.AppTestSupport.loginAs;
import static net.renverix.didaclock.AppTestSupport.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.renverix.didaclock.AppTestSupport;
import net.renverix.didaclock.R;
import net.renverix.didaclock.module.user.view.donate.DonateListActivity;
import net.renverix.didaclock.module.user.view.donate.DonateListAdapter;
import net.renverix.didaclock.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DonateTest {
    @Rule
    public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

    /**
     * Holds every controller that launch built, whether list, detail or WeChat entry screen, so
     * tearDown can finish them all.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        // The static pay answers outlive a test, so they are reset to the ones under which each
        // test's first payment fails.
        PayTask.setResultStatus("6001");
        WXAPIFactory.setPayErrCode(-2);
    }

    private <T extends Activity> T launch(Class<T> type, Intent intent) {
        // A null intent is passed when the screen needs no extras.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    private static View row(Activity list, int yuan) {
        // Finds a price row by its formatted label, for example 5 yuan through format_zanshang;
        // these tests use 5, 10 and 20.
        return viewWithText(list.getWindow().getDecorView(), list.getString(R.string.format_zanshang, yuan));
    }

    private DonateListActivity openList() {
        DonateListActivity list = launch(DonateListActivity.class, null);
        // Waiting for the 5 row means the products have arrived from the server.
        idleUntil(() -> row(list, 5) != null);
        return list;
    }

    /** Taps a price's row and picks the pay type item (0 Alipay, 1 WeChat). */
    private static void pay(View row, int item) {
        // Tapping a price opens the pay type chooser; after idling, the item index picks one, and
        // the payment itself then runs on, which is why callers wait for a toast.
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    private static void awaitToast(String text) {
        // Exact equality with the latest toast, so an earlier toast with other text does not end
        // the wait.
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Empties the shown list before a payment, so that its reload can be seen. */
    private static RecyclerView emptyRows(DonateListActivity list) {
        // Clearing the adapter means the later count of 3 can only come from a reload after the
        // payment, not from rows already shown.
        RecyclerView rows = list.findViewById(R.id.base_recyclerview);
        ((DonateListAdapter) rows.getAdapter()).setProducts(new ArrayList<>());
        return rows;
    }

    /** Waits for the success toast, and checks the products came back. */
    private static void awaitSuccessAndReload(DonateListActivity list, RecyclerView rows) {
        awaitToast(list.getString(R.string.pay_success));
        idleUntil(() -> rows.getAdapter().getItemCount() == 3);
    }

    /** The server holds that many orders, the last one the donor's for that product and type. */
    @SuppressWarnings("unchecked")
    private void assertOrder(int count, String productId, int type) {
        // The newest order sits at count - 1, for example orders.get(1) when count is 2; type is 1
        // for Alipay and 2 for WeChat, unlike the item indexes 0 and 1 that pay takes.
        List<Map<String, Object>> orders = (List<Map<String, Object>>) server.server.snapshot().get("orders");
        assertEquals(count, orders.size());
        Map<String, Object> last = orders.get(count - 1);
        assertEquals(productId, last.get("productId"));
        assertEquals(type, last.get("type"));
        assertEquals("donor@example.com", last.get("user"));
    }

    @Test
    public void alipayDonationPlacesAnOrderAndShowsAlipaysAnswer() {
        loginAs("donor@example.com", "Donor");
        DonateListActivity list = openList();
        assertNotNull(row(list, 10));
        assertNotNull(row(list, 20));

        // Pays 5 yuan by Alipay under the failing answer; the order still reaches the server, as
        // product "1".
        pay(row(list, 5), 0);
        awaitToast(list.getString(R.string.pay_failed));
        assertOrder(1, "1", 1);

        PayTask.setResultStatus("9000");
        // The 20 row is fetched before emptyRows, because once the adapter is cleared its view may
        // no longer be found; it is ordered as product "3".
        View twenty = row(list, 20);
        RecyclerView rows = emptyRows(list);
        pay(twenty, 0);
        awaitSuccessAndReload(list, rows);
        assertOrder(2, "3", 1);
    }

    /** Pays by WeChat and opens WeChat's answer in the app's WXPayEntryActivity, as WeChat does. */
    private void payByWechat(View row) {
        // WeChat's answer arrives as an activity started from the application, so the loop polls
        // the application's queue and keeps the intent; a one-element array lets the lambda store
        // it, since captured locals must be effectively final.
        pay(row, 1);
        Intent[] answer = new Intent[1];
        idleUntil(() -> (answer[0] = shadowOf((Application) context()).getNextStartedActivity()) != null);
        assertEquals(WXPayEntryActivity.class.getName(), answer[0].getComponent().getClassName());
        // Launching the answer intent plays WeChat calling back into the app.
        launch(WXPayEntryActivity.class, answer[0]);
    }

    @Test
    public void wechatDonationPlacesAnOrderAndShowsWechatsAnswer() {
        loginAs("donor@example.com", "Donor");
        DonateListActivity list = openList();
        // The 10 row is ordered as product "2" with type 2, both on the failing payment and on the
        // successful one.
        payByWechat(row(list, 10));
        awaitToast(list.getString(R.string.pay_failed));
        assertOrder(1, "2", 2);

        WXAPIFactory.setPayErrCode(0);
        // As in the Alipay test, the row is taken before the list is emptied.
        View ten = row(list, 10);
        RecyclerView rows = emptyRows(list);
        payByWechat(ten);
        awaitSuccessAndReload(list, rows);
        assertOrder(2, "2", 2);
    }

    /** Glide wraps a square image in a laid-out square view in a SquaringDrawable. */
    private static boolean loaded(ImageView view) {
        // getCurrent is compared instead of the drawable itself, since the shown drawable may be
        // the wrapper.
        return view.getDrawable() != null && view.getDrawable().getCurrent() instanceof GlideBitmapDrawable;
    }

    @Test
    public void bothDonateDetailScreensLoadTheQrImagesFromTheServer() {
        // Two classes share the simple name DonateDetailActivity in different packages, so both
        // are fully qualified; each must load both QR images.
        for (Class<? extends Activity> screen : Arrays.<Class<? extends Activity>>asList(
                net.renverix.didaclock.module.user.view.DonateDetailActivity.class,
                net.renverix.didaclock.module.user.view.donate.DonateDetailActivity.class)) {
            Activity detail = launch(screen, null);
            ImageView alipay = detail.findViewById(R.id.iv_alipay);
            ImageView wechat = detail.findViewById(R.id.iv_wechat_pay);
            idleUntil(() -> loaded(alipay) && loaded(wechat));
        }
    }
}
