/*
 * Binds the four views of a CategoryCardAdapter.CardViewHolder by layout id: title, picture, the
 * nested sub-category list held in flowlayout, and the "more" link. Each is cast to ProElement,
 * and unBind sets all four to null.
 */
package com.veldalin.shici.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CategoryCardAdapter$CardViewHolder$MQBinder<T extends CategoryCardAdapter.CardViewHolder> implements MQBinderManager.MQBinder<T> {

    @Override public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.tvTitle = (ProElement)source.findView($, container, R.id.tv_title);
        target.ivPic = (ProElement)source.findView($, container, R.id.iv_pic);
        target.flowlayout = (ProElement)source.findView($, container, R.id.flowlayout_subcates);
        target.tv_more = (ProElement)source.findView($, container, R.id.tv_more);
    }

    @Override public void unBind(T target) {
        target.tvTitle = null;
        target.ivPic = null;
        target.flowlayout = null;
        target.tv_more = null;
    }
}
