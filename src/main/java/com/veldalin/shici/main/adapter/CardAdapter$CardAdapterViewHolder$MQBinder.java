/*
 * Binds the two views of a CardAdapter.CardAdapterViewHolder, the poem content container and the
 * author line, by finding each by layout id in the container and casting it to ProElement; unBind
 * sets both to null.
 */
package com.veldalin.shici.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CardAdapter$CardAdapterViewHolder$MQBinder<T extends CardAdapter.CardAdapterViewHolder> implements MQBinderManager.MQBinder<T> {

    @Override public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.llPoemContent = (ProElement)source.findView($, container, R.id.ll_poem_content);
        target.tvFrom = (ProElement)source.findView($, container, R.id.tv_from);
    }

    @Override public void unBind(T target) {
        target.llPoemContent = null;
        target.tvFrom = null;
    }
}
