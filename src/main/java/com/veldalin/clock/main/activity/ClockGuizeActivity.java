/*
 * Builds one HTML fragment from the clock's three text sections and shows it inside a bundled page
 * template. open puts the ClockModel into the intent as a Serializable extra under "clock", and
 * onInit reads it back under that same key, so the two keys must stay equal.
 */
package com.veldalin.clock.main.activity;

import android.content.Intent;

import com.veldalin.clock.model.ClockModel;
import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.activity.BaseMainActivity;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;

/** 挑战规则：把这期挑战的规则、常见问题和注意事项（HTML）放进 html/detail.html 显示。 */
public class ClockGuizeActivity extends BaseMainActivity {

    @MQBindElement(R.id.wv_guize)
    ProElement wv_guize;

    @Override
    protected int onLayout() {
        return R.layout.clock_activity_guize;
    }

    @Override
    protected void onInit() {
        showNavBar("挑战规则", true);
        ClockModel clockModel = (ClockModel) getIntent().getSerializableExtra("clock");
        ClockModel.BaseInfo info = clockModel.getBaseInfo();

        StringBuilder content = new StringBuilder();
        section(content, "挑战规则", info.getGuize());
        section(content, "常见问题", info.getWenti());
        section(content, "注意事项", info.getShixiang());

        wv_guize.webResponsive();
        // String.replace substitutes every {CONTENT} in html/detail.html, so if the template lacks
        // that token, none of the sections appear.
        wv_guize.webLoadHtml($.readAssetsFile("html/detail.html").replace("{CONTENT}", content.toString()));
    }

    /** 空的部分不显示 */
    void section(StringBuilder content, String title, String html) {
        // A blank section adds nothing, so when all three are blank the template receives an empty
        // string.
        if ($.util().str().isNotBlank(html)) {
            content.append("<h3>").append(title).append("</h3>").append(html);
        }
    }

    public static void open(MQManager $, ClockModel clockModel) {
        Intent intent = new Intent($.getContext(), ClockGuizeActivity.class);
        intent.putExtra("clock", clockModel);
        $.getActivity(BaseMainActivity.class).startActivityAnimate(intent);
    }
}
