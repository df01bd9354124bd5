/*
 * Assigns ClockLogActivity's five ProElement fields from the container by their R.id values:
 * avatar, nickname, days, log container and empty view. unBind nulls all five.
 */
package com.veldalin.clock.main.activity;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ClockLogActivity$MQBinder<T extends ClockLogActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        // The ids looked up here are the same ones named by @MQBindElement on the activity's
        // fields.
        target.iv_avatar = (ProElement) source.findView($, container, R.id.iv_avatar);
        target.tv_nickname = (ProElement) source.findView($, container, R.id.tv_nickname);
        target.tv_days = (ProElement) source.findView($, container, R.id.tv_days);
        target.ll_logs = (ProElement) source.findView($, container, R.id.ll_logs);
        target.tv_empty = (ProElement) source.findView($, container, R.id.tv_empty);
    }

    @Override
    public void unBind(T target) {
        target.iv_avatar = null;
        target.tv_nickname = null;
        target.tv_days = null;
        target.ll_logs = null;
        target.tv_empty = null;
    }
}
