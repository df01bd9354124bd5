/*
 * Holds the message code that AlipayManager uses to tag payment results.
 */
package com.veldalin.shici.sdk.alipay;

public class AlipayConfig {
    public static final int SDK_PAY_FLAG = 1;
}
