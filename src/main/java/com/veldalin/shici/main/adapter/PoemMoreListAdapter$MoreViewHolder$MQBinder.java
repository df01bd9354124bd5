/*
 * Wires the title, content and source ProElement fields of PoemMoreListAdapter.MoreViewHolder to
 * their views by id. unBind nulls the same three fields.
 */
package com.veldalin.shici.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Binds the views of PoemMoreListAdapter.MoreViewHolder by id; unBind sets them back to null.
 */
public class PoemMoreListAdapter$MoreViewHolder$MQBinder<T extends PoemMoreListAdapter.MoreViewHolder> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        // Each lookup is cast to ProElement, so the ids must exist in the row layout as ProElement
        // views.
        target.tv_title = (ProElement) source.findView($, container, R.id.tv_title);
        target.tv_content = (ProElement) source.findView($, container, R.id.tv_content);
        target.tv_source = (ProElement) source.findView($, container, R.id.tv_source);
    }

    @Override
    public void unBind(T target) {
        target.tv_title = null;
        target.tv_content = null;
        target.tv_source = null;
    }
}
