/*
 * Binds the single title view of a CategoryItemAdapter.CardViewHolder by finding it by layout id
 * in the container and casting it to ProElement; unBind sets it to null.
 */
package com.veldalin.shici.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CategoryItemAdapter$CardViewHolder$MQBinder<T extends CategoryItemAdapter.CardViewHolder> implements MQBinderManager.MQBinder<T> {

    @Override public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.tv_category_title = (ProElement)source.findView($, container, R.id.tv_category_title);
    }

    @Override public void unBind(T target) {
        target.tv_category_title = null;
    }
}
