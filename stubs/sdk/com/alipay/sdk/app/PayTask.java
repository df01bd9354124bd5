// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): runs a payment for an order string.
// Nothing is ever paid here: payV2 always answers unpaid (resultStatus "4000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付未完成");
        return result;
    }
}
