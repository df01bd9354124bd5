package com.veldalin.shici.main.activity;

import com.veldalin.shici.R;

import m.query.manager.MQBinderManager;

public class AboutActivity$MQBinder<T extends AboutActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(m.query.main.MQManager mq, MQBinderManager.MQBinderSource source, Object parent, T ui) {
        ui.tv_app_name = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.tv_app_name);
        ui.tv_version = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.tv_version);
    }

    @Override
    public void unBind(T ui) {
        ui.tv_app_name = null;
        ui.tv_version = null;
    }
}
