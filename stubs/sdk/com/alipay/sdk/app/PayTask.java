/*
 * Stand-in for the Alipay payment SDK, which is not served here and pays nothing: only the
 * members the app calls. Every payment answers unpaid (6001, cancelled by the user) unless a test
 * sets another result status with PayTask.setResultStatus.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Test hook: the resultStatus the next payments answer with ("9000" paid).
     */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /**
     * Returns at once and ignores orderInfo and showLoading, whereas Alipay's payV2 runs the
     * payment and blocks until it ends.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
