package com.veldalin.shici.main.fragment;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Fills tvNodata and rvPoemList from their view ids. unBind nulls them, after which callbacks
 * using them throw NullPointerException.
 */
public class TabMyCollectionCardFragment$MQBinder<T extends TabMyCollectionCardFragment> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager mq, MQBinderManager.MQBinderSource dynamic, Object innerAttachObject, T _target) {
        // field binder
        _target.tvNodata = (com.veldalin.shici.main.ProElement) dynamic.findView(mq, innerAttachObject, R.id.tv_nodata);
        _target.rvPoemList = (com.veldalin.shici.main.ProElement) dynamic.findView(mq, innerAttachObject, R.id.rv_poem_list);
    }

    @Override
    public void unBind(T _target) {
        // field unBind
        _target.tvNodata = null;
        _target.rvPoemList = null;
    }
}
