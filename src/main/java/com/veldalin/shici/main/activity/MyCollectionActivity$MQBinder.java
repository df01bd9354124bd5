package com.veldalin.shici.main.activity;

import com.veldalin.shici.R;

import m.query.manager.MQBinderManager;

public class MyCollectionActivity$MQBinder<T extends MyCollectionActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(m.query.main.MQManager mq, MQBinderManager.MQBinderSource source, Object parent, T ui) {
        ui.ll_poem_collection = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.ll_poem_collection);
        ui.tv_tab_card = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.tv_tab_card);
        ui.tv_tab_post = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.tv_tab_post);
        ui.vp_collection = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.vp_collection);
    }

    @Override
    public void unBind(T ui) {
        ui.ll_poem_collection = null;
        ui.tv_tab_card = null;
        ui.tv_tab_post = null;
        ui.vp_collection = null;
    }
}
