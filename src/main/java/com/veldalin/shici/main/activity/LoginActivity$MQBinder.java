package com.veldalin.shici.main.activity;

import com.veldalin.shici.R;

import m.query.manager.MQBinderManager;

public class LoginActivity$MQBinder<T extends LoginActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(m.query.main.MQManager mq, MQBinderManager.MQBinderSource source, Object parent, T ui) {
        ui.et_account = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.et_account);
        ui.et_password = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.et_password);
        ui.ll_register = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.ll_register);
        ui.et_nickname = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.et_nickname);
        ui.et_confirm_password = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.et_confirm_password);
        ui.btn_submit = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.btn_submit);
        ui.tv_switch = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.tv_switch);
        ui.tv_login_qq = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.tv_login_qq);
        ui.tv_login_weibo = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.tv_login_weibo);
        ui.tv_login_wechat = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.tv_login_wechat);
    }

    @Override
    public void unBind(T ui) {
        ui.et_account = null;
        ui.et_password = null;
        ui.ll_register = null;
        ui.et_nickname = null;
        ui.et_confirm_password = null;
        ui.btn_submit = null;
        ui.tv_switch = null;
        ui.tv_login_qq = null;
        ui.tv_login_weibo = null;
        ui.tv_login_wechat = null;
    }
}
