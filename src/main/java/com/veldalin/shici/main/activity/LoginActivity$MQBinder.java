/*
 * Binds all ten LoginActivity fields from the given container and clears each one on unbind. The
 * fields are the account and password inputs, the register-only group with nickname and confirm
 * password, the submit and switch controls, and the three third-party login buttons.
 */
package com.veldalin.shici.main.activity;

import com.veldalin.shici.R;

import m.query.manager.MQBinderManager;

public class LoginActivity$MQBinder<T extends LoginActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(m.query.main.MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.et_account = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.et_account);
        target.et_password = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.et_password);
        // ll_register is the group LoginActivity shows or hides when it switches between login and
        // register.
        target.ll_register = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.ll_register);
        target.et_nickname = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.et_nickname);
        target.et_confirm_password = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.et_confirm_password);
        target.btn_submit = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.btn_submit);
        target.tv_switch = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.tv_switch);
        // The three third-party buttons each start a different platform login in LoginActivity.
        target.tv_login_qq = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.tv_login_qq);
        target.tv_login_weibo = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.tv_login_weibo);
        target.tv_login_wechat = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.tv_login_wechat);
    }

    @Override
    public void unBind(T target) {
        target.et_account = null;
        target.et_password = null;
        target.ll_register = null;
        target.et_nickname = null;
        target.et_confirm_password = null;
        target.btn_submit = null;
        target.tv_switch = null;
        target.tv_login_qq = null;
        target.tv_login_weibo = null;
        target.tv_login_wechat = null;
    }
}
