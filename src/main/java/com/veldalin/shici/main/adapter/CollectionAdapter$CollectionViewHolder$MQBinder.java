/*
 * Sets CollectionViewHolder's three view fields by id when a row is bound, and sets them back to
 * null on unBind.
 */
package com.veldalin.shici.main.adapter;

import com.veldalin.shici.R;

import m.query.manager.MQBinderManager;

public class CollectionAdapter$CollectionViewHolder$MQBinder<T extends CollectionAdapter.CollectionViewHolder> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(m.query.main.MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        // The field llCollection takes the id ll_collection_card, the whole card that
        // CollectionAdapter makes clickable.
        target.llCollection = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.ll_collection_card);
        target.llPoemContent = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.ll_poem_content);
        target.tvFrom = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.tv_from);
    }

    @Override
    public void unBind(T target) {
        target.llCollection = null;
        target.llPoemContent = null;
        target.tvFrom = null;
    }
}
