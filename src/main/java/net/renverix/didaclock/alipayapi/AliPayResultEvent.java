/*
 * Carries Alipay's resultStatus from AlipayAPI's worker thread to whoever subscribes on the
 * EventBus.
 */
package net.renverix.didaclock.alipayapi;

/**
 * Alipay's answer: resultStatus "9000" paid, "8000" being processed, anything else failed.
 */
public class AliPayResultEvent {
    private String resultStatus;

    public AliPayResultEvent(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
