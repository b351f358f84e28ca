/*
 * Keeps one static WeChat API handle, registered once by init. callWXPay turns the server's order
 * JSON into a PayReq and sends it to WeChat.
 */
package net.renverix.didaclock.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends an order's WeChat pay info to WeChat; the answer comes back through WXPayEntryActivity.
 */
public class WXPayApi {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private static IWXAPI api;

    /**
     * App.onCreate calls this; callWXPay uses the api it sets.
     */
    public static void init(Context context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID);
        api.registerApp(APP_ID);
    }

    /**
     * payInfo is the JSON the server answers for a WeChat order.
     */
    public static void callWXPay(String payInfo) {
        try {
            // Every field is read with getString, so a single missing key ends the whole request.
            JSONObject json = new JSONObject(payInfo);
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
            api.sendReq(req);
        } catch (JSONException e) {
            // A malformed answer is reported as code -1, so the subscriber waiting for WeChat's
            // answer still hears of the failure.
            EventBus.getDefault().post(new WXPayResultEvent(-1));
        }
    }
}
