package com.veldalin.shici.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Looks up both holder fields by id inside the holder's view. unBind sets them back to null.
 */
public class CardAdapter$CardAdapterViewHolder$MQBinder<T extends CardAdapter.CardAdapterViewHolder> implements MQBinderManager.MQBinder<T> {

    @Override public void bind(MQManager $, MQBinderManager.MQBinderSource binderSource, Object resourceId, T reference) {
        reference.llPoemContent = (ProElement)binderSource.findView($, resourceId, R.id.ll_poem_content);
        reference.tvFrom = (ProElement)binderSource.findView($, resourceId, R.id.tv_from);
    }

    @Override public void unBind(T reference) {
        reference.llPoemContent = null;
        reference.tvFrom = null;
    }
}
