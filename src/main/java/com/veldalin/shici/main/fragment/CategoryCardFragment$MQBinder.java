/*
 * Binds and releases the category list view of a CategoryCardFragment. bind looks up
 * second_cate_list in the container, and unBind clears the field, which the fragment's null check
 * in update detects.
 */
package com.veldalin.shici.main.fragment;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CategoryCardFragment$MQBinder<T extends CategoryCardFragment> implements MQBinderManager.MQBinder<T>{

    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.rvCateList = (ProElement) source.findView($, container, R.id.second_cate_list);
    }

    @Override
    public void unBind(T target) {
        target.rvCateList = null;
    }

}
