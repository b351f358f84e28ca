/*
 * Carries errCode from WXPayEntryActivity, or -1 from WXPayApi when the order JSON cannot be read.
 */
package net.renverix.didaclock.wxapi;

/**
 * WeChat's answer to a payment: code 0 paid, anything else failed or cancelled.
 */
public class WXPayResultEvent {
    private int code;

    public WXPayResultEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
