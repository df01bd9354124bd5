package com.veldalin.shici.main.fragment;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class TabHomeZhailuFragment$MQBinder<T extends TabHomeZhailuFragment> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager mq, MQBinderManager.MQBinderSource dynamic, Object innerAttachObject, T _target) {
        // field binder
        _target.btnEditOrCreate = (com.veldalin.shici.main.ProElement) dynamic.findView(mq, innerAttachObject, R.id.btn_edit_or_create);
        _target.swipeCardsView = (com.veldalin.shici.main.ProElement) dynamic.findView(mq, innerAttachObject, R.id.swip_cards_view);
        _target.rlSearchBox = (com.veldalin.shici.main.ProElement) dynamic.findView(mq, innerAttachObject, R.id.rl_search_box);
        _target.ivShare = (com.veldalin.shici.main.ProElement) dynamic.findView(mq, innerAttachObject, R.id.iv_share);
    }

    /**
     * Clears the same fields. Listeners that still reference them throw NullPointerException
     * afterwards.
     */
    @Override
    public void unBind(T _target) {
        // field unBind
        _target.btnEditOrCreate = null;
        _target.swipeCardsView = null;
        _target.rlSearchBox = null;
        _target.ivShare = null;
    }
}
