package com.veldalin.community.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Assigns each holder field the view found by its matching id, cast to ProElement.
 */
public class MyArticleListAdapter$MyArticleListViewHolder$MQBinder<T extends MyArticleListAdapter.MyArticleListViewHolder> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager _$, MQBinderManager.MQBinderSource _source, Object _class, T _t) {
        _t.tv_descript = (ProElement) _source.findView(_$, _class, R.id.tv_descript);
        _t.tv_time = (ProElement) _source.findView(_$, _class, R.id.tv_time);
        _t.iv_pic = (ProElement) _source.findView(_$, _class, R.id.iv_pic);
        _t.ll_main_box = (ProElement) _source.findView(_$, _class, R.id.ll_main_box);
    }

    /**
     * Nulls every field bound above. Any added field belongs in both methods.
     */
    @Override
    public void unBind(T _t) {
        _t.tv_descript = null;
        _t.tv_time = null;
        _t.iv_pic = null;
        _t.ll_main_box = null;
    }
}
