/*
 * Runs through MQBinderManager for rows of DialogSelectFMItemAdapter. It looks up the title and
 * check-mark views in the row container and casts each to ProElement.
 */
package com.veldalin.shici.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Binds the views of DialogSelectFMItemAdapter.FMItemViewHolder by id; unBind sets them back to null.
 */
public class DialogSelectFMItemAdapter$FMItemViewHolder$MQBinder<T extends DialogSelectFMItemAdapter.FMItemViewHolder> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        // Field names are the same as the ids in the row layout.
        target.tv_title = (ProElement) source.findView($, container, R.id.tv_title);
        target.tv_selected = (ProElement) source.findView($, container, R.id.tv_selected);
    }

    @Override
    public void unBind(T target) {
        target.tv_title = null;
        target.tv_selected = null;
    }
}
