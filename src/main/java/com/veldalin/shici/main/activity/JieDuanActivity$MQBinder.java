/*
 * Fills the four stage option fields of a JieDuanActivity from the given container and clears all
 * four on unbind. The fields are bound in the order tv_jieduan_1 to tv_jieduan_4.
 */
package com.veldalin.shici.main.activity;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Binds the views of JieDuanActivity by id; unBind sets them back to null.
 */
public class JieDuanActivity$MQBinder<T extends JieDuanActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        // Each found view is cast to ProElement, so an id whose element is not a ProElement throws
        // ClassCastException here.
        target.tv_jieduan_1 = (ProElement) source.findView($, container, R.id.tv_jieduan_1);
        target.tv_jieduan_2 = (ProElement) source.findView($, container, R.id.tv_jieduan_2);
        target.tv_jieduan_3 = (ProElement) source.findView($, container, R.id.tv_jieduan_3);
        target.tv_jieduan_4 = (ProElement) source.findView($, container, R.id.tv_jieduan_4);
    }

    @Override
    public void unBind(T target) {
        target.tv_jieduan_1 = null;
        target.tv_jieduan_2 = null;
        target.tv_jieduan_3 = null;
        target.tv_jieduan_4 = null;
    }
}
