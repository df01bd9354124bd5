// Stand-in for the Huawei HMS Agent kit with HMS Push (com.huawei.android.hms.agent.HMSAgent).
// No Huawei service here: connect and the push calls report success (0), and getToken hands a
// local token to the app's push receiver (the receiver of the manifest for
// "com.huawei.android.push.intent.REGISTRATION") through its onToken.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.DeleteTokenHandler;
import com.huawei.android.hms.agent.push.handler.EnableReceiveNormalMsgHandler;
import com.huawei.android.hms.agent.push.handler.EnableReceiveNotifyMsgHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.support.api.push.PushReceiver;

import java.util.UUID;

public final class HMSAgent {
    private static Context appContext;
    private static String token;

    /**
     * HMS Agent's init checks the HMS environment. Here it only keeps the application context that
     * getToken needs later, and it returns true.
     */
    public static boolean init(Activity activity) {
        remember(activity);
        return true;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        remember(activity);
        if (handler != null) handler.onConnect(0);
    }

    /** The application, from the activity when there is one (the agent also accepts null). */
    private static void remember(Activity activity) {
        if (appContext != null) return;
        if (activity != null) {
            appContext = activity.getApplicationContext();
            return;
        }
        try {
            appContext = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    public static final class Push {
        public static void getToken(GetTokenHandler handler) {
            // Success is reported before any delivery and regardless of it. Without a remembered
            // context no token ever reaches the receiver. The same token comes back on every call
            // until deleteToken is given that token.
            if (handler != null) handler.onResult(0);
            final Context context = appContext;
            if (context == null) return;
            if (token == null) token = "local-hms-" + UUID.randomUUID();
            final String t = token;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(PushReceiver.ACTION_REGISTRATION).setPackage(context.getPackageName());
                    for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
                        try {
                            Object receiver = Class.forName(info.activityInfo.name).newInstance();
                            if (receiver instanceof PushReceiver) {
                                ((PushReceiver) receiver).onToken(context, t, new Bundle());
                            }
                        } catch (ReflectiveOperationException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        public static void enableReceiveNormalMsg(boolean enable, EnableReceiveNormalMsgHandler handler) {
            if (handler != null) handler.onResult(0);
        }

        public static void enableReceiveNotifyMsg(boolean enable, EnableReceiveNotifyMsgHandler handler) {
            if (handler != null) handler.onResult(0);
        }

        public static void deleteToken(String t, DeleteTokenHandler handler) {
            if (t != null && t.equals(token)) token = null;
            if (handler != null) handler.onResult(0);
        }
    }
}
