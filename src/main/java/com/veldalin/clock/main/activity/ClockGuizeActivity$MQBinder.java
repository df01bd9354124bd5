/*
 * Fills ClockGuizeActivity's wv_guize field with the view found by R.id.wv_guize in the container,
 * cast to ProElement, and sets it back to null on unBind.
 */
package com.veldalin.clock.main.activity;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ClockGuizeActivity$MQBinder<T extends ClockGuizeActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.wv_guize = (ProElement) source.findView($, container, R.id.wv_guize);
    }

    @Override
    public void unBind(T target) {
        target.wv_guize = null;
    }
}
