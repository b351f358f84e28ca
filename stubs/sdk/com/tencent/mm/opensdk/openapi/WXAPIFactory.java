/*
 * Stand-in for the WeChat open SDK, which is not served here and pays nothing: only the members
 * the app calls. A payment request answers unpaid (-2, cancelled by the user) through the app's
 * WXPayEntryActivity, as WeChat does, unless a test sets another code with
 * WXAPIFactory.setPayErrCode.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static int payErrCode = -2;

    /**
     * Test hook: the errCode the next payments answer with (0 paid).
     */
    public static void setPayErrCode(int errCode) {
        payErrCode = errCode;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            /**
             * Answers a payment by starting the app's WXPayEntryActivity with the result.
             */
            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq)) {
                    return false;
                }
                // Opens the app's WXPayEntryActivity directly, where the SDK hands the request to
                // WeChat, which then starts that activity itself with its result.
                String pkg = context.getPackageName();
                Intent intent = new Intent()
                        .setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
                        .putExtra(EXTRA_ERR_CODE, payErrCode)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
