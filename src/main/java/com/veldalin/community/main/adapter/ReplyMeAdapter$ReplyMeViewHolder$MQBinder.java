/*
 * Connects ReplyMeAdapter's row views to its ReplyMeViewHolder fields for use in the adapter's
 * onBind. bind fills six fields through source.findView on container. unBind resets the same six
 * to null, so the holder no longer references those views after unbinding.
 */
package com.veldalin.community.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Fills each holder field from the view with the same id, cast to ProElement.
 */
public class ReplyMeAdapter$ReplyMeViewHolder$MQBinder<T extends ReplyMeAdapter.ReplyMeViewHolder> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.iv_avatar = (ProElement) source.findView($, container, R.id.iv_avatar);
        target.tv_name = (ProElement) source.findView($, container, R.id.tv_name);
        target.tv_time = (ProElement) source.findView($, container, R.id.tv_time);
        target.tv_reply = (ProElement) source.findView($, container, R.id.tv_reply);
        target.tv_content = (ProElement) source.findView($, container, R.id.tv_content);
        // ReplyMeAdapter checks tv_post for null before wiring it, unlike the other five fields.
        target.tv_post = (ProElement) source.findView($, container, R.id.tv_post);
    }

    @Override
    public void unBind(T target) {
        // Every field set in bind must be cleared here too.
        target.iv_avatar = null;
        target.tv_name = null;
        target.tv_time = null;
        target.tv_reply = null;
        target.tv_content = null;
        target.tv_post = null;
    }
}
