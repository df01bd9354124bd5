/*
 * Binds the two ProElement fields of a CategoryMoreActivity, the header picture and the
 * subcategory list, by resource id, and unBind nulls both again. onInit uses both fields, so bind
 * must come first.
 */
package com.veldalin.shici.main.activity;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CategoryMoreActivity$MQBinder<T extends CategoryMoreActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.ivPic = (ProElement)source.findView($, container, R.id.iv_pic);
        target.flowlayout = (ProElement)source.findView($, container, R.id.flowlayout_subcates);
    }

    @Override
    public void unBind(T target) {
        target.ivPic = null;
        target.flowlayout = null;
    }
}
