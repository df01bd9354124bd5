/*
 * Binds ClockListActivity's ll_clock_list container and tv_empty view by their R.id values in the
 * container, cast to ProElement. unBind nulls both, so afterwards the activity holds no reference
 * to either.
 */
package com.veldalin.clock.main.activity;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ClockListActivity$MQBinder<T extends ClockListActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.ll_clock_list = (ProElement) source.findView($, container, R.id.ll_clock_list);
        target.tv_empty = (ProElement) source.findView($, container, R.id.tv_empty);
    }

    @Override
    public void unBind(T target) {
        target.ll_clock_list = null;
        target.tv_empty = null;
    }
}
