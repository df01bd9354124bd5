/*
 * Shows the user's learning progress, loaded once in onInit with a loading overlay. The reply
 * fills the total duration with its unit, the day count and a list of records, and shows an empty
 * hint when there are none. The stage label is filled in onResume, so it shows the new choice
 * after returning from JieDuanActivity. Tapping the stage row opens that picker.
 */
package com.veldalin.shici.main.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.adapter.LearnItemAdapter;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.model.response.LearnInfoModel;
import com.veldalin.shici.model.response.LearnItemModel;

import java.util.ArrayList;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

/** 学习进度：累计学习时长和天数、学习记录，以及当前阶段（点了去选择阶段）。 */
public class LearnActivity extends BaseMainActivity {

    @MQBindElement(R.id.tv_total_duration)
    ProElement tv_total_duration;
    @MQBindElement(R.id.tv_total_day)
    ProElement tv_total_day;
    @MQBindElement(R.id.ll_jieduan)
    ProElement ll_jieduan;
    @MQBindElement(R.id.tv_jieduan)
    ProElement tv_jieduan;
    @MQBindElement(R.id.rv_learns)
    ProElement rv_learns;
    @MQBindElement(R.id.tv_empty)
    ProElement tv_empty;

    LearnItemAdapter adapter;

    @Override
    protected void onInit() {
        showNavBar("学习进度", true);
        adapter = new LearnItemAdapter($);
        // The adapter gets an empty list first, so the list can draw before the reply arrives.
        adapter.setDataSource(new ArrayList<LearnItemModel>());
        rv_learns.toRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
        rv_learns.toRecycleView().setAdapter(adapter);
        ll_jieduan.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                JieDuanActivity.open($);
            }
        });
        load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, after onInit the first time. A stage picked in
        // JieDuanActivity therefore shows on return without reloading the records.
        tv_jieduan.text(JieDuanActivity.jieduanName(ManagerFactory.instance($).createAppPropManager().getJieduan()));
    }

    void load() {
        openLoading();
        // Only page 1, with up to 50 records, is requested. Older records beyond that are not
        // shown.
        ManagerFactory.instance($).createLearnManager().get(1, 50, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                closeLoading();
                // A success with a null result counts as a failure and shows the result's message.
                if (result.isSuccess() && result.getResult() != null) {
                    LearnInfoModel info = (LearnInfoModel) result.getResult();
                    // A missing unit is shown as nothing. For example, a duration of 120 with unit
                    // "分钟" reads "120分钟", and with no unit just "120".
                    String unit = info.getUnit() == null ? "" : info.getUnit();
                    tv_total_duration.text(info.getTotalDuration() + unit);
                    tv_total_day.text(info.getTotalDay() + "天");
                    adapter.setDataSource(info.getLearns() == null ? new ArrayList<LearnItemModel>() : info.getLearns());
                    adapter.notifyDataSetChanged();
                    // The empty hint follows the adapter's size after the new data is set.
                    tv_empty.visible(adapter.getDataSize() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    $.toast(result.getMessage());
                }
            }
        });
    }

    public static void open(MQManager $) {
        $.getActivity(BaseActivity.class).startActivityAnimate(LearnActivity.class);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_learn;
    }
}
