/*
 * Copies the two layout views that PoemDetailedListFragment uses into its fields, looking each one
 * up with the same id as the annotation on that field.
 */
package com.veldalin.shici.main.fragment;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Binds the views of PoemDetailedListFragment by id; unBind sets them back to null.
 */
public class PoemDetailedListFragment$MQBinder<T extends PoemDetailedListFragment> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.rv_list = (ProElement) source.findView($, container, R.id.rv_list);
        target.tv_empty = (ProElement) source.findView($, container, R.id.tv_empty);
    }

    @Override
    public void unBind(T target) {
        // After unBind both fields are null; getScrollableView in the fragment copes with a null
        // rv_list by returning a spare RecyclerView.
        target.rv_list = null;
        target.tv_empty = null;
    }
}
