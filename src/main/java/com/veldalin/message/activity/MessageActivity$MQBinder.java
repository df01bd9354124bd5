package com.veldalin.message.activity;

import com.veldalin.shici.R;

import m.query.manager.MQBinderManager;

public class MessageActivity$MQBinder<T extends MessageActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(m.query.main.MQManager mq, MQBinderManager.MQBinderSource source, Object parent, T ui) {
        ui.rv_message = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.rv_message);
        ui.tv_nodata = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.tv_nodata);
    }

    @Override
    public void unBind(T ui) {
        ui.rv_message = null;
        ui.tv_nodata = null;
    }
}
