/*
 * Fills four view fields of a TabHomeZhailuFragment by looking up views by resource id in the
 * container and casting each to ProElement. unBind sets those same four fields back to null.
 */
package com.veldalin.shici.main.fragment;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class TabHomeZhailuFragment$MQBinder<T extends TabHomeZhailuFragment> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.btnEditOrCreate = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.btn_edit_or_create);
        // The id is spelled swip_cards_view, unlike the field name.
        target.swipeCardsView = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.swip_cards_view);
        target.rlSearchBox = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.rl_search_box);
        target.ivShare = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.iv_share);
    }

    @Override
    public void unBind(T target) {
        target.btnEditOrCreate = null;
        target.swipeCardsView = null;
        target.rlSearchBox = null;
        target.ivShare = null;
    }
}
