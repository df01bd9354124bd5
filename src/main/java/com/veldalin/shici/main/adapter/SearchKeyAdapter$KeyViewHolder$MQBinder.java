/*
 * Wires the single tvTitle field of SearchKeyAdapter.KeyViewHolder to the view with id tv_title,
 * and clears it on unBind.
 */
package com.veldalin.shici.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class SearchKeyAdapter$KeyViewHolder$MQBinder<T extends SearchKeyAdapter.KeyViewHolder> implements MQBinderManager.MQBinder<T> {

    @Override public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.tvTitle = (ProElement) source.findView($, container, R.id.tv_title);
    }

    @Override public void unBind(T target) {
        target.tvTitle = null;
    }
}
