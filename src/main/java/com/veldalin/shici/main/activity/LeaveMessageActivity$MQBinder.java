/*
 * Puts the message input and submit button of a LeaveMessageActivity into its fields and nulls
 * them on unbind.
 */
package com.veldalin.shici.main.activity;

import com.veldalin.shici.R;

import m.query.manager.MQBinderManager;

public class LeaveMessageActivity$MQBinder<T extends LeaveMessageActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(m.query.main.MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.et_content = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.et_content);
        target.btn_submit = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.btn_submit);
    }

    @Override
    public void unBind(T target) {
        target.et_content = null;
        target.btn_submit = null;
    }
}
