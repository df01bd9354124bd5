package com.veldalin.community.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CommentAdapter$CommentViewHolder$MQBinder<T extends CommentAdapter.CommentViewHolder> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager _$, MQBinderManager.MQBinderSource _source, Object _class, T _t) {
        _t.iv_avatar = (ProElement) _source.findView(_$, _class, R.id.iv_avatar);
        _t.tv_name = (ProElement) _source.findView(_$, _class, R.id.tv_name);
        _t.tv_time = (ProElement) _source.findView(_$, _class, R.id.tv_time);
        _t.tv_reply = (ProElement) _source.findView(_$, _class, R.id.tv_reply);
        _t.tv_content = (ProElement) _source.findView(_$, _class, R.id.tv_content);
        _t.ll_comments = (ProElement) _source.findView(_$, _class, R.id.ll_comments);
        _t.ll_zan = (ProElement) _source.findView(_$, _class, R.id.ll_zan);
        _t.iv_zan = (ProElement) _source.findView(_$, _class, R.id.iv_zan);
        _t.iv_zan_ani = (ProElement) _source.findView(_$, _class, R.id.iv_zan_ani);
        _t.tv_like = (ProElement) _source.findView(_$, _class, R.id.tv_like);
        _t.tv_delete_comment = (ProElement) _source.findView(_$, _class, R.id.tv_delete_comment);
    }

    /**
     * Clears every bound field so the holder no longer holds its views. A new field needs a line
     * here as well as in bind.
     */
    @Override
    public void unBind(T _t) {
        _t.iv_avatar = null;
        _t.tv_name = null;
        _t.tv_time = null;
        _t.tv_reply = null;
        _t.tv_content = null;
        _t.ll_comments = null;
        _t.ll_zan = null;
        _t.iv_zan = null;
        _t.iv_zan_ani = null;
        _t.tv_like = null;
        _t.tv_delete_comment = null;
    }
}
