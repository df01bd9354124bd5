// Stand-in for Baidu Mobile Stats (com.baidu.mobstat.StatService): analytics events. Records nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    public static void onEvent(Context context, String eventId, String label) {
    }
}
