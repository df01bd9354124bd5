/*
 * Loads the challenge list once in onInit and builds one inflated row per BaseInfo into
 * ll_clock_list. A loading indicator covers the request. On failure the server's message goes to
 * $.toast and no rows are added. Tapping a row calls ClockActivity.open with that challenge's id.
 */
package com.veldalin.clock.main.activity;

import android.view.View;

import com.veldalin.clock.model.ClockModel;
import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.activity.BaseMainActivity;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

/** 打卡挑战列表：每期挑战一行（标题、状态、价格、奖金池、人数），点一行打开这期挑战。 */
public class ClockListActivity extends BaseMainActivity {

    @MQBindElement(R.id.ll_clock_list)
    ProElement ll_clock_list;
    @MQBindElement(R.id.tv_empty)
    ProElement tv_empty;

    @Override
    protected int onLayout() {
        return R.layout.clock_activity_list;
    }

    @Override
    protected void onInit() {
        showNavBar("打卡挑战", true);
        openLoading();
        ManagerFactory.instance($).createClockManager().list(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                closeLoading();
                if (result.isSuccess()) {
                    // The interface documents this result as List<ClockModel.BaseInfo>, and this
                    // unchecked cast relies on that.
                    List<ClockModel.BaseInfo> clocks = (List<ClockModel.BaseInfo>) result.getResult();
                    ll_clock_list.removeAllChild();
                    // An empty list shows tv_empty and leaves the container empty; any other size
                    // hides tv_empty.
                    tv_empty.visible(clocks.size() == 0 ? View.VISIBLE : View.GONE);
                    for (final ClockModel.BaseInfo clock : clocks) {
                        MQElement item = $.layoutInflateResId(R.layout.clock_adapter_list_item);
                        item.find(R.id.tv_title).text(clock.getTitle());
                        // isEnd is tested first, so a challenge flagged both ended and in progress
                        // shows 已结束. With neither flag set it shows 未开始.
                        item.find(R.id.tv_state).text(clock.isEnd() ? "已结束" : (clock.isProgress() ? "进行中" : "未开始"));
                        // Price and amount are strings from the server and are shown as sent, so
                        // price "9.9" reads 9.9元参与.
                        item.find(R.id.tv_price).text(clock.getPrice() + "元参与");
                        item.find(R.id.tv_amount).text("奖金池" + clock.getAmount() + "元");
                        item.find(R.id.tv_users).text(clock.getUsersTotal() + "人参与");
                        item.click(new MQElement.MQOnClickListener() {
                            @Override
                            public void onClick(MQElement element) {
                                // clock is final so the listener can capture it, and each row
                                // opens its own challenge.
                                ClockActivity.open($, clock.getId());
                            }
                        });
                        ll_clock_list.add(item);
                    }
                } else {
                    $.toast(result.getMessage());
                }
            }
        });
    }

    public static void open(MQManager $) {
        $.startActivity(ClockListActivity.class);
    }
}
