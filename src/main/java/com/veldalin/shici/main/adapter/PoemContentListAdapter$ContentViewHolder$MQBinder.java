/*
 * MQBinderManager calls bind for each content row with its container. Each of the three holder
 * fields gets the ProElement found under its id: the original text, the translation and the
 * source. unBind sets all three back to null.
 */
package com.veldalin.shici.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Binds the views of PoemContentListAdapter.ContentViewHolder by id; unBind sets them back to null.
 */
public class PoemContentListAdapter$ContentViewHolder$MQBinder<T extends PoemContentListAdapter.ContentViewHolder> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        // Field names are the same as the ids.
        target.tv_original = (ProElement) source.findView($, container, R.id.tv_original);
        target.tv_translation = (ProElement) source.findView($, container, R.id.tv_translation);
        target.tv_source = (ProElement) source.findView($, container, R.id.tv_source);
    }

    @Override
    public void unBind(T target) {
        target.tv_original = null;
        target.tv_translation = null;
        target.tv_source = null;
    }
}
