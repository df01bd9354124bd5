/*
 * Fills a TagTextItemViewHolder's tvTag and ivDel by looking up R.id.tv_tag and R.id.iv_del in the
 * item source, matching the holder's @MQBindElement ids, and nulls both in unBind.
 */
package com.veldalin.shici.widget.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Android 绑定类
 */
public class TagTextItemAdapter$TagTextItemViewHolder$MQBinder<T extends TagTextItemAdapter.TagTextItemViewHolder> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object res, T v) {
        v.tvTag = (ProElement) source.findView($, res, R.id.tv_tag);
        v.ivDel = (ProElement) source.findView($, res, R.id.iv_del);
    }

    @Override
    public void unBind(T v) {
        v.tvTag = null;
        v.ivDel = null;
    }

}
