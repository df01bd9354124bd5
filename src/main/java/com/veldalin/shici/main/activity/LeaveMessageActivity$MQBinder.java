package com.veldalin.shici.main.activity;

import com.veldalin.shici.R;

import m.query.manager.MQBinderManager;

public class LeaveMessageActivity$MQBinder<T extends LeaveMessageActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(m.query.main.MQManager mq, MQBinderManager.MQBinderSource source, Object parent, T ui) {
        ui.et_content = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.et_content);
        ui.btn_submit = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.btn_submit);
    }

    @Override
    public void unBind(T ui) {
        ui.et_content = null;
        ui.btn_submit = null;
    }
}
