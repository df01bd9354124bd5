/*
 * Binds the poem-collection row, the two tab labels and the pager view of a MyCollectionActivity
 * and nulls all four on unbind.
 */
package com.veldalin.shici.main.activity;

import com.veldalin.shici.R;

import m.query.manager.MQBinderManager;

public class MyCollectionActivity$MQBinder<T extends MyCollectionActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(m.query.main.MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.ll_poem_collection = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.ll_poem_collection);
        target.tv_tab_card = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.tv_tab_card);
        target.tv_tab_post = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.tv_tab_post);
        target.vp_collection = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.vp_collection);
    }

    @Override
    public void unBind(T target) {
        target.ll_poem_collection = null;
        target.tv_tab_card = null;
        target.tv_tab_post = null;
        target.vp_collection = null;
    }
}
