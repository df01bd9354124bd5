// Stand-in for com.andview.refreshview.utils.Utils of the XRefreshView pull-to-refresh library
// (com.andview:xrefreshview), which no package registry serves. Only what the app calls.
package com.andview.refreshview.utils;

import java.util.Locale;

public class Utils {

    /**
     * Fills the one number placeholder (%d) of a resource string, e.g. "%d分钟前" and 5 give "5分钟前".
     */
    public static String format(String text, int number) {
        return String.format(Locale.ROOT, text, number);
    }
}
