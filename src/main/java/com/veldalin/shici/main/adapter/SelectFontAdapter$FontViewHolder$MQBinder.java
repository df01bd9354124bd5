/*
 * Wires the rlFont container and the tvName and tvState text fields of
 * SelectFontAdapter.FontViewHolder by id. unBind nulls all three.
 */
package com.veldalin.shici.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class SelectFontAdapter$FontViewHolder$MQBinder<T extends SelectFontAdapter.FontViewHolder> implements MQBinderManager.MQBinder<T> {

    @Override public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.rlFont = (ProElement) source.findView($, container, R.id.rl_font);
        target.tvName = (ProElement) source.findView($, container, R.id.tv_name);
        target.tvState = (ProElement) source.findView($, container, R.id.tv_state);
    }

    @Override public void unBind(T target) {
        target.rlFont = null;
        target.tvName = null;
        target.tvState = null;
    }
}
