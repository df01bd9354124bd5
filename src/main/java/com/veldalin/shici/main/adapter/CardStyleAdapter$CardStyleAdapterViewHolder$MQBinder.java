package com.veldalin.shici.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Looks up both holder fields by id inside the holder's view. unBind sets them back to null.
 */
public class CardStyleAdapter$CardStyleAdapterViewHolder$MQBinder<T extends CardStyleAdapter.CardStyleAdapterViewHolder> implements MQBinderManager.MQBinder<T> {

    @Override public void bind(MQManager $, MQBinderManager.MQBinderSource binderSource, Object resourceId, T reference) {
        reference.ivStyle = (ProElement)binderSource.findView($, resourceId, R.id.iv_style);
        reference.rlStyle = (ProElement)binderSource.findView($, resourceId, R.id.rl_style);
    }

    @Override public void unBind(T reference) {
        reference.ivStyle = null;
        reference.rlStyle = null;
    }
}
