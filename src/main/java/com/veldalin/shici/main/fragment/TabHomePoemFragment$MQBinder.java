/*
 * Stores the tab bar (tb_poem) and the pager (vp_poem) on the fragment as ProElements; initPages
 * later converts them to PoemTabBarLayout and MQFragmentScrollable, and unBind drops both.
 */
package com.veldalin.shici.main.fragment;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Binds the views of TabHomePoemFragment by id; unBind sets them back to null.
 */
public class TabHomePoemFragment$MQBinder<T extends TabHomePoemFragment> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.tb_poem = (ProElement) source.findView($, container, R.id.tb_poem);
        target.vp_poem = (ProElement) source.findView($, container, R.id.vp_poem);
    }

    @Override
    public void unBind(T target) {
        target.tb_poem = null;
        target.vp_poem = null;
    }
}
