// Stand-in for the Ximalaya OpenSDK (…player.appnotification.NotificationColorUtils): notification style flag.
package com.ximalaya.ting.android.opensdk.player.appnotification;

public class NotificationColorUtils {
    public static boolean isTargerSDKVersion24More = false;
}
