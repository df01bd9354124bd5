/*
 * Wires the six ProElement fields of PoemDetailedListAdapter.DetailedViewHolder to the views with
 * the same ids in the row container. unBind clears them again so the holder no longer points at
 * the views.
 */
package com.veldalin.shici.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Binds the views of PoemDetailedListAdapter.DetailedViewHolder by id; unBind sets them back to null.
 */
public class PoemDetailedListAdapter$DetailedViewHolder$MQBinder<T extends PoemDetailedListAdapter.DetailedViewHolder> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        // Each findView result is cast to ProElement, so the source must produce ProElement
        // instances or the cast throws. The fields are package-private, so this binder has to stay
        // in the holder's package.
        target.tv_title = (ProElement) source.findView($, container, R.id.tv_title);
        target.tv_author = (ProElement) source.findView($, container, R.id.tv_author);
        target.tv_playing = (ProElement) source.findView($, container, R.id.tv_playing);
        target.tv_select = (ProElement) source.findView($, container, R.id.tv_select);
        target.tv_up = (ProElement) source.findView($, container, R.id.tv_up);
        target.tv_delete = (ProElement) source.findView($, container, R.id.tv_delete);
    }

    @Override
    public void unBind(T target) {
        // Every field bound above is cleared here. A field added to bind must be added here too.
        target.tv_title = null;
        target.tv_author = null;
        target.tv_playing = null;
        target.tv_select = null;
        target.tv_up = null;
        target.tv_delete = null;
    }
}
