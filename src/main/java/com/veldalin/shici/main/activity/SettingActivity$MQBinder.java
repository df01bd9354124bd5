package com.veldalin.shici.main.activity;

import com.veldalin.shici.R;

import m.query.manager.MQBinderManager;

public class SettingActivity$MQBinder<T extends SettingActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(m.query.main.MQManager mq, MQBinderManager.MQBinderSource source, Object parent, T ui) {
        ui.tv_font_size = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.tv_font_size);
        ui.btn_font_smaller = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.btn_font_smaller);
        ui.btn_font_bigger = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.btn_font_bigger);
        ui.ll_font = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.ll_font);
        ui.tv_preview = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.tv_preview);
    }

    @Override
    public void unBind(T ui) {
        ui.tv_font_size = null;
        ui.btn_font_smaller = null;
        ui.btn_font_bigger = null;
        ui.ll_font = null;
        ui.tv_preview = null;
    }
}
