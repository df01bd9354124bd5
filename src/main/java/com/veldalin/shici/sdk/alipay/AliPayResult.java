/*
 * Wraps the map returned by the Alipay SDK pay call, copying its resultStatus and result entries
 * into fields.
 */
package com.veldalin.shici.sdk.alipay;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 的返回：resultStatus（"9000" 成功，"6001" 用户取消），result。
 */
public class AliPayResult {
    private String resultStatus;
    private String result;

    public AliPayResult(Map<String, String> rawResult) {
        // With a null map both fields stay null, so callers get null from the getters rather than
        // an exception.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
