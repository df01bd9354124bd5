package com.veldalin.clock.manager.interfaces;

import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;

/** 打卡挑战 */
public interface IClockManager {

    /** 挑战列表，结果为 List&lt;ClockModel.BaseInfo&gt; */
    void list(AsyncManagerListener listener);

    /** 一期挑战的信息，结果为 ClockModel；登录时带上当前用户的参与情况；refresh 不影响结果。 */
    void info(int id, boolean refresh, AsyncManagerListener listener);

    /** 今日打卡，成功时消息为服务器的提示 */
    void clock(int id, AsyncManagerListener listener);

    /** 某用户在一期挑战里的战绩，结果为 ClockUserModel（含 logs） */
    void log(int id, int uid, AsyncManagerListener listener);

    /** 成绩分享卡的背景图，结果为 ClockDialogModel */
    void dialog(AsyncManagerListener listener);

    /** 为挑战的打卡时间加提醒（开始时间与结束时间，秒） */
    void addAlert(long startTime, long endTime);
}
