/*
 * Assigns AboutActivity's two text elements from the inflated layout by id, casting each to
 * ProElement, and sets both to null in unBind so the activity holds no views after unbinding.
 */
package com.veldalin.shici.main.activity;

import com.veldalin.shici.R;

import m.query.manager.MQBinderManager;

public class AboutActivity$MQBinder<T extends AboutActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(m.query.main.MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.tv_app_name = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.tv_app_name);
        target.tv_version = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.tv_version);
    }

    @Override
    public void unBind(T target) {
        target.tv_app_name = null;
        target.tv_version = null;
    }
}
