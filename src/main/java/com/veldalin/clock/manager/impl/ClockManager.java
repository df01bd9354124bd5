/*
 * Turns each IClockManager call into one request built from an APIConfig URL, with the ids
 * formatted into its slots. Endpoints carrying {TOKEN} go through authGet with a parse wrapper;
 * the rest go through get with the model class expected back. addAlert sends no request and
 * schedules a local alarm instead.
 */
package com.veldalin.clock.manager.impl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.veldalin.clock.config.APIConfig;
import com.veldalin.clock.main.activity.ClockListActivity;
import com.veldalin.clock.manager.interfaces.IClockManager;
import com.veldalin.clock.model.ClockDialogModel;
import com.veldalin.clock.model.ClockModel;
import com.veldalin.clock.model.ClockUserModel;
import com.veldalin.shici.manager.BaseManager;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;

import m.query.main.MQManager;

public class ClockManager extends BaseManager implements IClockManager {

    public ClockManager(MQManager $) {
        super($);
    }

    /**
     * list is the only call here that passes true as the last argument to get, and its result is
     * read as a list of BaseInfo.
     */
    @Override
    public void list(AsyncManagerListener listener) {
        get(APIConfig.API_CLOCK_LIST, false, listener, ClockModel.BaseInfo.class, true);
    }

    @Override
    public void info(int id, boolean refresh, AsyncManagerListener listener) {
        // 登录时带 token，返回里才有当前用户是否已参与
        if (ManagerFactory.instance($).createUserAuthManager().isAuth()) {
            // The same id goes into both URL variants, and only the choice of URL depends on
            // isAuth.
            authGet($.util().str().format(APIConfig.API_CLOCK_INFO_TOKEN, id), parse(listener, ClockModel.class, false));
        } else {
            get($.util().str().format(APIConfig.API_CLOCK_INFO, id), false, listener, ClockModel.class, false);
        }
    }

    @Override
    public void clock(int id, AsyncManagerListener listener) {
        // Passes null where the other calls name a model class.
        authGet($.util().str().format(APIConfig.API_CLOCK_DO, id), parse(listener, null, false));
    }

    @Override
    public void log(int id, int uid, AsyncManagerListener listener) {
        get($.util().str().format(APIConfig.API_CLOCK_LOG, id, uid), false, listener, ClockUserModel.class, false);
    }

    @Override
    public void dialog(AsyncManagerListener listener) {
        get(APIConfig.API_CLOCK_DIALOG, false, listener, ClockDialogModel.class, false);
    }

    /** 用闹钟提醒打卡：未开始时在开始时间提醒；进行中时在下一天的同一时刻提醒（不晚于结束）；已结束不提醒。提醒打开挑战列表。 */
    @Override
    public void addAlert(long startTime, long endTime) {
        // now is in seconds, matching startTime and endTime.
        long now = System.currentTimeMillis() / 1000;
        long at = startTime;
        if (at <= now) {
            // Rolls forward to the next whole day after now, at start's time of day. With now 2.5
            // days past start, integer division gives 2, so 3 days are added and at lands half a
            // day ahead of now. With now equal to start, one day is added.
            at = startTime + ((now - startTime) / 86400 + 1) * 86400;
        }
        // Also covers an endTime at or before startTime, so no alarm is set in that case.
        if (at >= endTime) {
            return;
        }
        Context context = $.getContext();
        Intent intent = new Intent(context, ClockListActivity.class);
        // The activity is started from an alarm, outside any existing activity, so the new-task
        // flag is set.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code is (int) startTime, so a repeat call with the same start yields an
        // equal PendingIntent, and set replaces the earlier alarm instead of adding another.
        PendingIntent pi = PendingIntent.getActivity(context, (int) startTime, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // at is in seconds, while AlarmManager takes wall-clock milliseconds.
        alarmManager.set(AlarmManager.RTC_WAKEUP, at * 1000, pi);
    }
}
