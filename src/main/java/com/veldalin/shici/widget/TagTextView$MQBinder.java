/*
 * Fills TagTextView's two ProElement fields by finding R.id.rv_tag and R.id.ll_tag_box in the
 * given source and res, matching the view's @MQBindElement ids, and nulls them again in unBind.
 */
package com.veldalin.shici.widget;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Android 绑定类
 */
public class TagTextView$MQBinder<T extends TagTextView> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object res, T v) {
        v.rvTag = (ProElement) source.findView($, res, R.id.rv_tag);
        v.llTagBox = (ProElement) source.findView($, res, R.id.ll_tag_box);
    }

    @Override
    public void unBind(T v) {
        v.rvTag = null;
        v.llTagBox = null;
    }

}
