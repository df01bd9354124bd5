/*
 * Fills the empty-state label and poem list fields of a TabMyCollectionCardFragment from the
 * container by resource id, and unBind sets both back to null.
 */
package com.veldalin.shici.main.fragment;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class TabMyCollectionCardFragment$MQBinder<T extends TabMyCollectionCardFragment> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.tvNodata = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.tv_nodata);
        target.rvPoemList = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.rv_poem_list);
    }

    @Override
    public void unBind(T target) {
        target.tvNodata = null;
        target.rvPoemList = null;
    }
}
