/*
 * Represents one user entry, shared by the ranking rows, the record screen and the user lists in
 * BaseInfo and DayCase. The getters return parsed values, and getClockTimeStr is the one that
 * derives a new value.
 */
package com.veldalin.clock.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldalin.shici.model.BaseModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import m.query.main.MQManager;

/** 挑战里的一位用户：头像、昵称、打卡时间（秒），排行榜里还有名次、打卡天数和收益，战绩页里还有每次打卡的时间 logs（秒）。 */
public class ClockUserModel extends BaseModel {

    @Expose
    @SerializedName("uid")
    int uid;
    @Expose
    @SerializedName("nickname")
    String nickname;
    @Expose
    @SerializedName("avatar")
    String avatar;
    @Expose
    @SerializedName("clock_time")
    long clockTime;
    @Expose
    @SerializedName("rank")
    int rank;
    @Expose
    @SerializedName("clock_days")
    int clockDays;
    @Expose
    @SerializedName("earnings")
    String earnings;
    @Expose
    @SerializedName("logs")
    List<Long> logs;

    public ClockUserModel(MQManager $) {
        super($);
    }

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    /** 打卡时刻，如 "07:05"；没有打卡时间时为空串。 */
    public String getClockTimeStr() {
        // The test is clockTime <= 0, so a negative value is treated the same as a missing one.
        if (clockTime <= 0) return "";
        // A new SimpleDateFormat is made on each call, so no instance is shared between threads.
        // It uses the default time zone and 24-hour time, giving 19:05 rather than 7:05. The
        // seconds are multiplied by 1000 as a long.
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(clockTime * 1000));
    }

    public int getRank() {
        return rank;
    }

    public int getClockDays() {
        return clockDays;
    }

    public String getEarnings() {
        return earnings;
    }

    public List<Long> getLogs() {
        return logs;
    }
}
