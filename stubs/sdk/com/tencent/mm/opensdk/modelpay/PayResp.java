/*
 * Stand-in for the WeChat open SDK, which is not served here and pays nothing: only the members
 * the app calls. A payment request answers unpaid (-2, cancelled by the user) through the app's
 * WXPayEntryActivity, as WeChat does, unless a test sets another code with
 * WXAPIFactory.setPayErrCode.
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public static final int TYPE_PAY = 5;

    @Override
    public int getType() {
        return TYPE_PAY;
    }
}
