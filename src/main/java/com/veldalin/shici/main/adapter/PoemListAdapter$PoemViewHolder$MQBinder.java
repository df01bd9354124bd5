/*
 * Wires the title, author and content ProElement fields of PoemListAdapter.PoemViewHolder to the
 * views with those ids. unBind clears the same three fields.
 */
package com.veldalin.shici.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Binds the views of PoemListAdapter.PoemViewHolder by id; unBind sets them back to null.
 */
public class PoemListAdapter$PoemViewHolder$MQBinder<T extends PoemListAdapter.PoemViewHolder> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        // The casts assume findView yields ProElement. Ids match the holder's @MQBindElement
        // annotations.
        target.tv_title = (ProElement) source.findView($, container, R.id.tv_title);
        target.tv_author = (ProElement) source.findView($, container, R.id.tv_author);
        target.tv_content = (ProElement) source.findView($, container, R.id.tv_content);
    }

    @Override
    public void unBind(T target) {
        target.tv_title = null;
        target.tv_author = null;
        target.tv_content = null;
    }
}
