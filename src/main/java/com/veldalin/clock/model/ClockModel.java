/*
 * Fields map onto the JSON keys named by Gson's @SerializedName, for ClockModel and its three
 * nested models. The getters return the parsed values unchanged, except for the calendar and
 * day-count helpers. BaseInfo describes the challenge itself and also serves alone as the element
 * type of ClockManager.list. ClockUserModel lists appear inside both BaseInfo and DayCase.
 */
package com.veldalin.clock.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldalin.shici.model.BaseModel;

import java.util.Calendar;
import java.util.List;

import m.query.main.MQManager;

/** 一期打卡挑战：基本信息 base_info，当前用户的参与情况 user_case（游客为 null），今天的打卡情况 day_case。时间都是秒。 */
public class ClockModel extends BaseModel {

    @Expose
    @SerializedName("base_info")
    BaseInfo baseInfo;
    @Expose
    @SerializedName("user_case")
    UserCase userCase;
    @Expose
    @SerializedName("day_case")
    DayCase dayCase;

    /**
     * Each model takes the MQManager and passes it to BaseModel, as every nested class here does
     * too.
     */
    public ClockModel(MQManager $) {
        super($);
    }

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public UserCase getUserCase() {
        return userCase;
    }

    public DayCase getDayCase() {
        return dayCase;
    }

    /**
     * ClockListActivity reads id, title, the state flags, price, amount and usersTotal from this
     * class when it shows the list.
     */
    public static class BaseInfo extends BaseModel {
        @Expose
        @SerializedName("id")
        int id;
        @Expose
        @SerializedName("title")
        String title;
        /**
         * amount, price and rate stay strings, so screens print them exactly as the server
         * formatted them.
         */
        @Expose
        @SerializedName("amount")
        String amount;
        @Expose
        @SerializedName("price")
        String price;
        @Expose
        @SerializedName("rate")
        String rate;
        @Expose
        @SerializedName("users_total")
        int usersTotal;
        @Expose
        @SerializedName("last_users")
        List<ClockUserModel> lastUsers;
        @Expose
        @SerializedName("pay_users")
        List<ClockUserModel> payUsers;
        /**
         * startTime and endTime are epoch seconds, the unit that the helpers below and addAlert
         * work in.
         */
        @Expose
        @SerializedName("start_time")
        long startTime;
        @Expose
        @SerializedName("end_time")
        long endTime;
        /**
         * Both state flags are read as sent; neither is derived here from startTime, endTime or
         * the device clock.
         */
        @Expose
        @SerializedName("is_end")
        boolean end;
        @Expose
        @SerializedName("is_progress")
        boolean progress;
        @Expose
        @SerializedName("is_accounting")
        boolean accounting;
        @Expose
        @SerializedName("allow_join")
        boolean allowJoin;
        @Expose
        @SerializedName("guize")
        String guize;
        @Expose
        @SerializedName("wenti")
        String wenti;
        @Expose
        @SerializedName("shixiang")
        String shixiang;
        @Expose
        @SerializedName("share_title")
        String shareTitle;
        @Expose
        @SerializedName("share_desc")
        String shareDesc;

        public BaseInfo(MQManager $) {
            super($);
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        /** 奖金池金额（元） */
        public String getAmount() {
            return amount;
        }

        /** 参与价格（元） */
        public String getPrice() {
            return price;
        }

        /** 结算后的收益率（百分数） */
        public String getRate() {
            return rate;
        }

        public int getUsersTotal() {
            return usersTotal;
        }

        public List<ClockUserModel> getLastUsers() {
            return lastUsers;
        }

        /** 结算后的排行（已结束且已结算时才有） */
        public List<ClockUserModel> getPayUsers() {
            return payUsers;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        /**
         * Both calendar helpers build a new Calendar in the default time zone on each call, so
         * callers may change the result freely.
         */
        public Calendar getStartTimeCalendar() {
            return toCalendar(startTime);
        }

        public Calendar getEndTimeCalendar() {
            return toCalendar(endTime);
        }

        /** 距离打卡开始的天数，不足一天算一天；已开始为 0。 */
        public int getDaysForClockStart() {
            // This is the difference between start and the device clock in seconds, which is
            // negative once the challenge has started.
            long seconds = startTime - System.currentTimeMillis() / 1000;
            if (seconds <= 0) return 0;
            // (seconds + 86399) / 86400 rounds up: 1 second left gives 1, exactly 86400 gives 1,
            // and 86401 gives 2.
            return (int) ((seconds + 86399) / 86400);
        }

        public boolean isEnd() {
            return end;
        }

        public boolean isProgress() {
            return progress;
        }

        public boolean getIsAccounting() {
            return accounting;
        }

        public boolean isAllowJoin() {
            return allowJoin;
        }

        public String getGuize() {
            return guize;
        }

        public String getWenti() {
            return wenti;
        }

        public String getShixiang() {
            return shixiang;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        /**
         * seconds is a long, so seconds * 1000 is computed in long arithmetic and does not
         * overflow int.
         */
        private static Calendar toCalendar(long seconds) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(seconds * 1000);
            return calendar;
        }
    }

    public static class UserCase extends BaseModel {
        @Expose
        @SerializedName("has_buy")
        boolean buy;

        public UserCase(MQManager $) {
            super($);
        }

        public boolean hasBuy() {
            return buy;
        }
    }

    public static class DayCase extends BaseModel {
        @Expose
        @SerializedName("success")
        int success;
        @Expose
        @SerializedName("fail")
        int fail;
        /**
         * users holds full ClockUserModel entries, whose getClockTimeStr formats each clock_time
         * as HH:mm.
         */
        @Expose
        @SerializedName("users")
        List<ClockUserModel> users;

        public DayCase(MQManager $) {
            super($);
        }

        /** 今天已打卡的人数 */
        public int getSuccess() {
            return success;
        }

        /** 参与了但今天还没打卡的人数 */
        public int getFail() {
            return fail;
        }

        /** 今天最早打卡的用户，按打卡先后 */
        public List<ClockUserModel> getUsers() {
            return users;
        }
    }
}
