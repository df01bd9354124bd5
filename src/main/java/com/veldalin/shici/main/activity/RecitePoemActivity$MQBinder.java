/*
 * Copies the seven practice-screen views of RecitePoemActivity, found by id through
 * source.findView, into its ProElement fields, and clears the same fields in unBind. The ids
 * mirror the @MQBindElement annotations on the activity. Adding a view means changing the field,
 * bind and unBind together.
 */
package com.veldalin.shici.main.activity;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Binds the views of RecitePoemActivity by id; unBind sets them back to null.
 */
public class RecitePoemActivity$MQBinder<T extends RecitePoemActivity> implements MQBinderManager.MQBinder<T> {

    /**
     * Each lookup uses the given container and MQManager, and each result is cast to ProElement.
     */
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.tv_index = (ProElement) source.findView($, container, R.id.tv_index);
        target.tv_title = (ProElement) source.findView($, container, R.id.tv_title);
        target.tv_author = (ProElement) source.findView($, container, R.id.tv_author);
        target.tv_content = (ProElement) source.findView($, container, R.id.tv_content);
        target.tv_tip = (ProElement) source.findView($, container, R.id.tv_tip);
        target.tv_write = (ProElement) source.findView($, container, R.id.tv_write);
        target.tv_next = (ProElement) source.findView($, container, R.id.tv_next);
    }

    /**
     * Sets to null exactly the fields bind filled, dropping the activity's references to the
     * views.
     */
    @Override
    public void unBind(T target) {
        target.tv_index = null;
        target.tv_title = null;
        target.tv_author = null;
        target.tv_content = null;
        target.tv_tip = null;
        target.tv_write = null;
        target.tv_next = null;
    }
}
