/*
 * Stand-in for the WeChat open SDK, which is not served here and pays nothing: only the members
 * the app calls. A payment request answers unpaid (-2, cancelled by the user) through the app's
 * WXPayEntryActivity, as WeChat does, unless a test sets another code with
 * WXAPIFactory.setPayErrCode.
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
