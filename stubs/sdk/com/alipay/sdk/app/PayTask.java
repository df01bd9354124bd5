// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): runs a payment for an order string.
// Nothing is ever paid here: payV2 answers unpaid (resultStatus "4000"). Only a test's own call of
// answerPaidForTest(true) makes it answer paid ("9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean answerPaid = false;

    public PayTask(Activity activity) {
    }

    /** Test-only: makes later payments answer paid (true) or unpaid (false). */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        if (answerPaid) {
            result.put("resultStatus", "9000");
            result.put("result", "{\"order\":\"" + orderInfo + "\"}");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "4000");
            result.put("result", "");
            result.put("memo", "支付未完成");
        }
        return result;
    }
}
