/*
 * When MQBinderManager binds a learn-record row, this finds the title, type and time views by id
 * and casts them to ProElement for the LearnViewHolder. unBind sets the same three fields back to
 * null.
 */
package com.veldalin.shici.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Binds the views of LearnItemAdapter.LearnViewHolder by id; unBind sets them back to null.
 */
public class LearnItemAdapter$LearnViewHolder$MQBinder<T extends LearnItemAdapter.LearnViewHolder> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        // Field names are the same as the ids.
        target.tv_title = (ProElement) source.findView($, container, R.id.tv_title);
        target.tv_type = (ProElement) source.findView($, container, R.id.tv_type);
        target.tv_time = (ProElement) source.findView($, container, R.id.tv_time);
    }

    @Override
    public void unBind(T target) {
        target.tv_title = null;
        target.tv_type = null;
        target.tv_time = null;
    }
}
