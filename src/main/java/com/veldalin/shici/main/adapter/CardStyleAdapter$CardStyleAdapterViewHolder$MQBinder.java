/*
 * Binds the style image and its surrounding container in a
 * CardStyleAdapter.CardStyleAdapterViewHolder by finding each by layout id and casting it to
 * ProElement; unBind sets both to null.
 */
package com.veldalin.shici.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CardStyleAdapter$CardStyleAdapterViewHolder$MQBinder<T extends CardStyleAdapter.CardStyleAdapterViewHolder> implements MQBinderManager.MQBinder<T> {

    @Override public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.ivStyle = (ProElement)source.findView($, container, R.id.iv_style);
        target.rlStyle = (ProElement)source.findView($, container, R.id.rl_style);
    }

    @Override public void unBind(T target) {
        target.ivStyle = null;
        target.rlStyle = null;
    }
}
