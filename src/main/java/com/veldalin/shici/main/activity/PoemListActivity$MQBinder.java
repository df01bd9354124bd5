package com.veldalin.shici.main.activity;

import com.veldalin.shici.R;

import m.query.manager.MQBinderManager;

public class PoemListActivity$MQBinder<T extends PoemListActivity> extends Object implements MQBinderManager.MQBinder<T> {

    public void bind(m.query.main.MQManager mq, m.query.manager.MQBinderManager.MQBinderSource source, Object parent, T ui){
        ui.iv_pic = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.iv_pic);
        ui.tv_title = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.tv_title);
        ui.tv_desc = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.tv_desc);
        ui.rv_poem_list = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.rv_poem_list);
        ui.tv_jianjie = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.tv_jianjie);
        ui.iv_Back = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.iv_Back);
    }

    @Override
    public void unBind(T ui) {
        // Clearing the fields drops the view references when the activity is unbound.
        ui.iv_pic = null;
        ui.tv_title = null;
        ui.tv_desc = null;
        ui.rv_poem_list = null;
        ui.tv_jianjie = null;
        ui.iv_Back = null;
    }
}
