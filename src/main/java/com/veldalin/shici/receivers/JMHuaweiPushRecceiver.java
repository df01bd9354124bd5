/*
 * Handles Huawei push callbacks for the app. Each data message is decoded and parsed as JSON into
 * a HuaweiPushResultModel. When the app is running in the foreground, a typed message fires a UI
 * event on the current main activity. Otherwise sendNotification posts a system notification that
 * opens MessageActivity or LaunchActivity. The single-argument token callback saves the new token
 * in app properties and then binds it through JMPushManager, and every override still calls the
 * base PushReceiver method.
 */
package com.veldalin.shici.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.veldalin.community.model.HuaweiPushResultModel;
import com.veldalin.message.activity.MessageActivity;
import com.veldalin.shici.core.common.NotificationUtils;
import com.veldalin.shici.main.MainApplication;
import com.veldalin.shici.main.activity.BaseMainActivity;
import com.veldalin.shici.main.activity.LaunchActivity;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.app.interfaces.IAppManager;
import com.veldalin.shici.sdk.push.JMPushManager;

import m.query.main.MQManager;
import m.query.manager.MQEventManager;

public class JMHuaweiPushRecceiver extends PushReceiver {
    @Override
    public void onEvent(Context context, Event event, Bundle bundle) {
        super.onEvent(context, event, bundle);
        MainApplication.$.util().log().debug(JMHuaweiPushRecceiver.class, "onEvent ");
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        // A fresh MQManager is built from the broadcast context to reach the app manager and the
        // main-thread helper.
        MQManager $ = new MQManager(context);
        // The bytes are decoded with the platform default charset.
        String msg_s = new String(msg);
        MainApplication.$.util().log().debug(JMHuaweiPushRecceiver.class, "onPushMsg "+ msg_s);

        HuaweiPushResultModel model = null;
        // A parse failure is only printed, which leaves model null so the message is skipped
        // below.
        try {
            model = MainApplication.$.util().json().parse(HuaweiPushResultModel.class,msg_s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only messages with an extend type are handled. Any other message, or one that is not
        // JSON, goes straight to the base class.
        if(model != null && model.getExtend() != null && model.getExtend().getType() != null){
            // Both checks must pass, so an app that is running in the background falls to the
            // notification branch.
            if (ManagerFactory.instance($).createAppManager().appRunning() && ManagerFactory.instance($).createAppManager().appRunningForeground()) {
                // Type matching is exact and case-sensitive. "reply" fires update_new_message
                // through the main thread, "Chat" fires update_chat_message directly on the
                // receiver's thread, and any other type does nothing while the app is in the
                // foreground.
                if (model.getExtend().getType().equals("reply")) {
                    $.threadMain(new MQEventManager.MQEventListener() {
                        @Override
                        public void onEvent(MQEventManager.MQEventOption event) {
                            BaseMainActivity.curr_$.fireEvent("update_new_message");
                        }
                    });
                } else if (model.getExtend().getType().equals("Chat")) {

                    BaseMainActivity.curr_$.fireEvent("update_chat_message");
                }

            } else {
                sendNotification(model.getTitle(),model.getContent());
            }
        }



        // Handled or not, the message is passed to the base class and its return value is
        // returned.
        return super.onPushMsg(context, msg, bundle);
    }

    @Override
    public void onPushMsg(Context context, byte[] msg, String token) {
        MainApplication.$.util().log().debug(JMHuaweiPushRecceiver.class, "onPushMsg ");
        super.onPushMsg(context, msg, token);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        super.onPushState(context, pushState);
    }


    @Override
    public void onToken(Context context, String token, Bundle extras) {
        MainApplication.$.util().log().debug(JMHuaweiPushRecceiver.class, "onToken Bundle");
        super.onToken(context, token, extras);
    }

    @Override
    public void onToken(Context context, String token) {
        super.onToken(context, token);
        MainApplication.$.util().log().debug(JMHuaweiPushRecceiver.class, " onToken arg1");

        // The token is saved before bindToken runs.
        ManagerFactory.instance(MainApplication.$).createAppPropManager().setHuaweiToken(token);
        JMPushManager.instance(MainApplication.$).bindToken();
        MainApplication.$.util().log().debug(JMHuaweiPushRecceiver.class, token);

    }
    /**
     * NEW_TASK is needed because the activity is started from a non-activity context. CLEAR_TOP
     * brings an existing MessageActivity back to the top rather than stacking another.
     */
    private Intent getOpenIntent(){

        Intent intent = new Intent(MainApplication.$.getContext(),MessageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return  intent;

    }
    private void sendNotification(String title,String message){


        NotificationUtils notificationUtils = new NotificationUtils(MainApplication.$.getContext());
        NotificationManager nm = notificationUtils.getNotificationManager();



        Notification notification = null ;


        // App state is read again here, so an app that is in the foreground by now gets no
        // notification.
        IAppManager appManager = ManagerFactory.instance(MainApplication.$).createAppManager();
        if(appManager.appRunning()){
            if(appManager.appRunningForeground()){
                return ;
            }else{
                Intent intent = getOpenIntent();
                if (intent != null) {
                    // Request code 0 with FLAG_CANCEL_CURRENT means each new notification cancels
                    // the earlier pending intent and replaces it.
                    PendingIntent pi = PendingIntent.getActivity(MainApplication.$.getContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    notification = notificationUtils.getNotification(title,message,pi);
                } else {
                    notification = notificationUtils.getNotification(title,message,null);
                }
            }
        }else{
            // When the app is not running, a tap goes through LaunchActivity with push_type
            // "reply", whatever the message type was.
            Intent intent = new Intent(MainApplication.$.getContext(), LaunchActivity.class);
            intent.putExtra("push_type","reply");
            PendingIntent pi = PendingIntent.getActivity(MainApplication.$.getContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            notification = notificationUtils.getNotification(title,message,pi);
        }

        // Auto-cancel removes the notification once it is tapped. Vibration, sound and lights use
        // the system defaults.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        // The fixed id 1 makes each new notification replace the one already shown.
        nm.notify(1, notification);

    }
}
