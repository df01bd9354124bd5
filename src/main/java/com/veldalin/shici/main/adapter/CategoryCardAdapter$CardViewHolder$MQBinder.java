package com.veldalin.shici.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Looks up all four holder fields by id inside the holder's view. unBind sets them back to null.
 */
public class CategoryCardAdapter$CardViewHolder$MQBinder<T extends CategoryCardAdapter.CardViewHolder> implements MQBinderManager.MQBinder<T> {

    @Override public void bind(MQManager $, MQBinderManager.MQBinderSource binderSource, Object resourceId, T reference) {
        reference.tvTitle = (ProElement)binderSource.findView($, resourceId, R.id.tv_title);
        reference.ivPic = (ProElement)binderSource.findView($, resourceId, R.id.iv_pic);
        reference.flowlayout = (ProElement)binderSource.findView($, resourceId, R.id.flowlayout_subcates);
        reference.tv_more = (ProElement)binderSource.findView($, resourceId, R.id.tv_more);
    }

    @Override public void unBind(T reference) {
        reference.tvTitle = null;
        reference.ivPic = null;
        reference.flowlayout = null;
        reference.tv_more = null;
    }
}
