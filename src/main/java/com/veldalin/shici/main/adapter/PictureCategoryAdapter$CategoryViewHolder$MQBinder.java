/*
 * Finds the single name view of a category row by id, and sets it back to null on unBind.
 */
package com.veldalin.shici.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class PictureCategoryAdapter$CategoryViewHolder$MQBinder<T extends PictureCategoryAdapter.CategoryViewHolder> implements MQBinderManager.MQBinder<T> {

    @Override public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        // The field name is the same as the id.
        target.tvName = (ProElement) source.findView($, container, R.id.tv_name);
    }

    @Override public void unBind(T target) {
        target.tvName = null;
    }
}
