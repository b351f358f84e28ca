/*
 * Runs Alipay's blocking payV2 call on a new thread, so the caller's thread is never held, and
 * posts the resultStatus it returns as an AliPayResultEvent.
 */
package net.renverix.didaclock.alipayapi;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands an order's pay info to Alipay off the main thread and posts the answer as an
 * AliPayResultEvent.
 */
public class AlipayAPI {

    public static void alipay(final Activity activity, final String payInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(payInfo, true);
                // Posted from the worker thread; if the result map has no resultStatus, the event
                // carries null.
                EventBus.getDefault().post(new AliPayResultEvent(result.get("resultStatus")));
            }
        }).start();
    }
}
