/*
 * Stand-in for the WeChat open SDK, which is not served here and pays nothing: only the members
 * the app calls. A payment request answers unpaid (-2, cancelled by the user) through the app's
 * WXPayEntryActivity, as WeChat does, unless a test sets another code with
 * WXAPIFactory.setPayErrCode.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
