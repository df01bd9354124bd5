/*
 * Copies the two text views of PoemTypeDetailActivity, found by id through source.findView, into
 * its ProElement fields. unBind clears the same two fields.
 */
package com.veldalin.shici.main.activity;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Binds the views of PoemTypeDetailActivity by id; unBind sets them back to null.
 */
public class PoemTypeDetailActivity$MQBinder<T extends PoemTypeDetailActivity> implements MQBinderManager.MQBinder<T> {

    /**
     * Both lookups share the given container; each result is cast to ProElement.
     */
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.tv_title = (ProElement) source.findView($, container, R.id.tv_title);
        target.tv_desc = (ProElement) source.findView($, container, R.id.tv_desc);
    }

    @Override
    public void unBind(T target) {
        target.tv_title = null;
        target.tv_desc = null;
    }
}
