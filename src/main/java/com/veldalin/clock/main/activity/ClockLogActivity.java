/*
 * Shows one user's record in one challenge. open passes the clock id and user id as int extras
 * "id" and "uid", and onInit reads them and asks ClockManager.log for a ClockUserModel. The header
 * takes the avatar, nickname and clock days. ll_logs gets one inflated row per timestamp in logs,
 * formatted with DatePattern.ALL_TIME.
 */
package com.veldalin.clock.main.activity;

import android.content.Intent;
import android.view.View;

import com.veldalin.clock.model.ClockUserModel;
import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.activity.BaseMainActivity;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;

import java.util.Calendar;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.utils.DateUtils;

/** 战绩：一位用户在一期挑战里的打卡天数和每次打卡的时间。 */
public class ClockLogActivity extends BaseMainActivity {

    @MQBindElement(R.id.iv_avatar)
    ProElement iv_avatar;
    @MQBindElement(R.id.tv_nickname)
    ProElement tv_nickname;
    @MQBindElement(R.id.tv_days)
    ProElement tv_days;
    @MQBindElement(R.id.ll_logs)
    ProElement ll_logs;
    @MQBindElement(R.id.tv_empty)
    ProElement tv_empty;

    @Override
    protected int onLayout() {
        return R.layout.clock_activity_log;
    }

    @Override
    protected void onInit() {
        showNavBar("打卡战绩", true);
        // A missing extra reads as 0, and that 0 is still sent in the request.
        int id = getIntent().getIntExtra("id", 0);
        int uid = getIntent().getIntExtra("uid", 0);

        openLoading();
        ManagerFactory.instance($).createClockManager().log(id, uid, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                closeLoading();
                if (result.isSuccess()) {
                    ClockUserModel user = result.getResult(ClockUserModel.class);
                    iv_avatar.loadImageFadeIn(user.getAvatar(), true);
                    tv_nickname.text(user.getNickname());
                    tv_days.text("已打卡 " + user.getClockDays() + " 天");
                    ll_logs.removeAllChild();
                    // Null and empty logs are treated alike: tv_empty shows and no rows are added.
                    boolean empty = user.getLogs() == null || user.getLogs().size() == 0;
                    tv_empty.visible(empty ? View.VISIBLE : View.GONE);
                    if (!empty) {
                        for (Long time : user.getLogs()) {
                            Calendar calendar = Calendar.getInstance();
                            // Server times are seconds and Calendar takes milliseconds. The Long
                            // unboxes, so the product is computed as a long; for example, 90
                            // becomes 90000.
                            calendar.setTimeInMillis(time * 1000);
                            MQElement item = $.layoutInflateResId(R.layout.clock_adapter_log_item);
                            // Each row reads as the formatted time followed by 打卡.
                            item.find(R.id.tv_time).text($.util().date().toString(calendar, DateUtils.DatePattern.ALL_TIME.getValue()) + " 打卡");
                            ll_logs.add(item);
                        }
                    }
                } else {
                    $.toast(result.getMessage());
                    // Unlike the list screen, a failed load closes this screen right after the
                    // message instead of leaving an empty record.
                    finish();
                }
            }
        });
    }

    /**
     * Starts through startActivityAnimate on the BaseMainActivity returned by getActivity, whereas
     * ClockListActivity.open uses $.startActivity.
     */
    public static void open(MQManager $, int clockId, int uid) {
        Intent intent = new Intent($.getContext(), ClockLogActivity.class);
        intent.putExtra("id", clockId);
        intent.putExtra("uid", uid);
        $.getActivity(BaseMainActivity.class).startActivityAnimate(intent);
    }
}
