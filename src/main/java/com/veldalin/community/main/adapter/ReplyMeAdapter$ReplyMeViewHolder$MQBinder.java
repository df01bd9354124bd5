package com.veldalin.community.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Fills each holder field from the view with the same id, cast to ProElement. tv_post is bound
 * like the rest.
 */
public class ReplyMeAdapter$ReplyMeViewHolder$MQBinder<T extends ReplyMeAdapter.ReplyMeViewHolder> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager _$, MQBinderManager.MQBinderSource _source, Object _class, T _t) {
        _t.iv_avatar = (ProElement) _source.findView(_$, _class, R.id.iv_avatar);
        _t.tv_name = (ProElement) _source.findView(_$, _class, R.id.tv_name);
        _t.tv_time = (ProElement) _source.findView(_$, _class, R.id.tv_time);
        _t.tv_reply = (ProElement) _source.findView(_$, _class, R.id.tv_reply);
        _t.tv_content = (ProElement) _source.findView(_$, _class, R.id.tv_content);
        _t.tv_post = (ProElement) _source.findView(_$, _class, R.id.tv_post);
    }

    /**
     * Nulls every field set in bind. Adding a field means updating both methods.
     */
    @Override
    public void unBind(T _t) {
        _t.iv_avatar = null;
        _t.tv_name = null;
        _t.tv_time = null;
        _t.tv_reply = null;
        _t.tv_content = null;
        _t.tv_post = null;
    }
}
