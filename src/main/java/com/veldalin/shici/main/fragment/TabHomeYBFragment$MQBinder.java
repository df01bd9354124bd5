package com.veldalin.shici.main.fragment;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class TabHomeYBFragment$MQBinder<T extends TabHomeYBFragment> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager mq, MQBinderManager.MQBinderSource dynamic, Object innerAttachObject, T _target) {
        // field binder
        _target.vp_main = (com.veldalin.shici.main.ProElement) dynamic.findView(mq, innerAttachObject, R.id.vp_main_yb);
        _target.tl_main = (com.veldalin.shici.main.ProElement) dynamic.findView(mq, innerAttachObject, R.id.tl_main_yb);
        _target.hvp_main = (com.veldalin.shici.main.ProElement) dynamic.findView(mq, innerAttachObject, R.id.hvp_main);
        _target.rl_lianxu = (com.veldalin.shici.main.ProElement) dynamic.findView(mq, innerAttachObject, R.id.rl_lianxu);
        _target.tv_lianxu = (com.veldalin.shici.main.ProElement) dynamic.findView(mq, innerAttachObject, R.id.tv_lianxu);
        _target.iv_jindu = (com.veldalin.shici.main.ProElement) dynamic.findView(mq, innerAttachObject, R.id.iv_jindu);
    }

    /**
     * Clears the same fields. After this, any handler still touching them throws
     * NullPointerException.
     */
    @Override
    public void unBind(T _target) {
        // field unBind
        _target.vp_main = null;
        _target.tl_main = null;
        _target.hvp_main = null;
        _target.rl_lianxu = null;
        _target.tv_lianxu = null;
        _target.iv_jindu = null;
    }
}
