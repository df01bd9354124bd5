package com.veldalin.shici.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class SelectFontAdapter$FontViewHolder$MQBinder<T extends SelectFontAdapter.FontViewHolder> implements MQBinderManager.MQBinder<T> {

    @Override public void bind(MQManager $, MQBinderManager.MQBinderSource binderSource, Object resourceId, T reference) {
        reference.rlFont = (ProElement) binderSource.findView($, resourceId, R.id.rl_font);
        reference.tvName = (ProElement) binderSource.findView($, resourceId, R.id.tv_name);
        reference.tvState = (ProElement) binderSource.findView($, resourceId, R.id.tv_state);
    }

    @Override public void unBind(T reference) {
        reference.rlFont = null;
        reference.tvName = null;
        reference.tvState = null;
    }
}
