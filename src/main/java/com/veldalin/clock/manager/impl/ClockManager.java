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
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.model.BaseModel;
import com.veldalin.shici.model.response.ResponseApiModel;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

public class ClockManager extends BaseManager implements IClockManager {

    public ClockManager(MQManager $) {
        super($);
    }

    @Override
    public void list(AsyncManagerListener listener) {
        get(APIConfig.API_CLOCK_LIST, ClockModel.BaseInfo.class, true, listener);
    }

    @Override
    public void info(int id, boolean refresh, final AsyncManagerListener listener) {
        // 登录时带 token，返回里才有当前用户是否已参与
        if (ManagerFactory.instance($).createUserAuthManager().isAuth()) {
            authGet($.util().str().format(APIConfig.API_CLOCK_INFO_TOKEN, id), onModel(ClockModel.class, listener));
        } else {
            get($.util().str().format(APIConfig.API_CLOCK_INFO, id), ClockModel.class, false, listener);
        }
    }

    @Override
    public void clock(int id, AsyncManagerListener listener) {
        authGet($.util().str().format(APIConfig.API_CLOCK_DO, id), onModel(null, listener));
    }

    @Override
    public void log(int id, int uid, AsyncManagerListener listener) {
        get($.util().str().format(APIConfig.API_CLOCK_LOG, id, uid), ClockUserModel.class, false, listener);
    }

    @Override
    public void dialog(AsyncManagerListener listener) {
        get(APIConfig.API_CLOCK_DIALOG, ClockDialogModel.class, false, listener);
    }

    /** 用闹钟提醒打卡：未开始时在开始时间提醒；进行中时在下一天的同一时刻提醒（不晚于结束）；已结束不提醒。提醒打开挑战列表。 */
    @Override
    public void addAlert(long startTime, long endTime) {
        long now = System.currentTimeMillis() / 1000;
        long at = startTime;
        if (at <= now) {
            at = startTime + ((now - startTime) / 86400 + 1) * 86400;
        }
        if (at >= endTime) {
            return;
        }
        Context context = $.getContext();
        Intent intent = new Intent(context, ClockListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi = PendingIntent.getActivity(context, (int) startTime, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, at * 1000, pi);
    }

    /** 不带 token 的 GET，data 解析为 type（list 时为列表） */
    private void get(String url, final Class<? extends BaseModel> type, final boolean list, final AsyncManagerListener listener) {
        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult response) {
                deliver(ResponseApiModel.create($, response.getResult()), type, list, listener);
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult response) {
                callBackError(listener);
            }
        });
    }

    /** authGet 的结果；type 为 null 时成功只带服务器的消息 */
    private AsyncManagerListener onModel(final Class<? extends BaseModel> type, final AsyncManagerListener listener) {
        return new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    deliver(result.getResult(ResponseApiModel.class), type, false, listener);
                } else {
                    callBackError(listener, result.getMessage());
                }
            }
        };
    }

    private void deliver(ResponseApiModel model, Class<? extends BaseModel> type, boolean list, AsyncManagerListener listener) {
        if (!model.isSuccess()) {
            callBackError(listener, model.getMessage());
        } else if (type == null) {
            callBackSuccess(listener, model.getMessage());
        } else if (list) {
            callBackSuccessResult(listener, model.getDataList(type));
        } else {
            callBackSuccessResult(listener, model.getData(type));
        }
    }
}
