/*
 * Fills six view fields of a TabHomeYBFragment by looking up views by resource id inside the given
 * container and casting each to ProElement. unBind sets the same six fields back to null, so
 * reading them after unBind yields null.
 */
package com.veldalin.shici.main.fragment;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class TabHomeYBFragment$MQBinder<T extends TabHomeYBFragment> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        // The pager and tab strip are looked up by the ids ending in _yb, while their fields carry
        // no suffix.
        target.vp_main = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.vp_main_yb);
        target.tl_main = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.tl_main_yb);
        target.hvp_main = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.hvp_main);
        target.rl_lianxu = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.rl_lianxu);
        target.tv_lianxu = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.tv_lianxu);
        target.iv_jindu = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.iv_jindu);
    }

    @Override
    public void unBind(T target) {
        target.vp_main = null;
        target.tl_main = null;
        target.hvp_main = null;
        target.rl_lianxu = null;
        target.tv_lianxu = null;
        target.iv_jindu = null;
    }
}
