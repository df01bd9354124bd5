package com.veldalin.shici.main.activity;

import com.veldalin.shici.R;

import m.query.manager.MQBinderManager;

public class PoemResultActivity$MQBinder<T extends PoemResultActivity> extends Object implements MQBinderManager.MQBinder<T> {

    public void bind(m.query.main.MQManager mq, m.query.manager.MQBinderManager.MQBinderSource source, Object parent, T ui){
        ui.iv_avatar = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.iv_avatar);
        ui.tv_name = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.tv_name);
        ui.rl_main = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.rl_main);
        ui.tv_day = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.tv_day);
        ui.tv_week = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.tv_week);
        ui.tv_date = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.tv_date);
        ui.tv_desp = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.tv_desp);
        ui.tv_title = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.tv_title);
        ui.tv_content = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.tv_content);
        ui.ll_login = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.ll_login);
        ui.ll_not_login = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.ll_not_login);
        ui.tv_desp_nl = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.tv_desp_nl);
        ui.iv_img = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.iv_img);
    }

    @Override
    public void unBind(T ui) {
        // Setting every field to null drops the activity's view references when it is unbound.
        ui.iv_avatar = null;
        ui.tv_name = null;
        ui.rl_main = null;
        ui.tv_day = null;
        ui.tv_week = null;
        ui.tv_date = null;
        ui.tv_desp = null;
        ui.tv_title = null;
        ui.tv_content = null;
        ui.ll_login = null;
        ui.ll_not_login = null;
        ui.tv_desp_nl = null;
        ui.iv_img = null;
    }
}
