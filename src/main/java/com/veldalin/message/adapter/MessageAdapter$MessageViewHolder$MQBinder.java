/*
 * Copies the six views of one message row into a MessageAdapter.MessageViewHolder and clears them
 * again. bind looks up each id with source.findView inside container and casts the result to
 * ProElement, the element class MainApplication registers with MQBinderManager. unBind sets the
 * same six fields to null, so the holder keeps no reference to the row's views.
 */
package com.veldalin.message.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class MessageAdapter$MessageViewHolder$MQBinder<T extends MessageAdapter.MessageViewHolder> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        // Each id here matches one @MQBindElement field in the holder, so the row layout must
        // contain a view for every one of them.
        target.ll_message_item = (ProElement) source.findView($, container, R.id.ll_message_item);
        target.iv_avatar = (ProElement) source.findView($, container, R.id.iv_avatar);
        target.tv_name = (ProElement) source.findView($, container, R.id.tv_name);
        target.tv_time = (ProElement) source.findView($, container, R.id.tv_time);
        target.tv_content = (ProElement) source.findView($, container, R.id.tv_content);
        target.tv_unread = (ProElement) source.findView($, container, R.id.tv_unread);
    }

    @Override
    public void unBind(T target) {
        target.ll_message_item = null;
        target.iv_avatar = null;
        target.tv_name = null;
        target.tv_time = null;
        target.tv_content = null;
        target.tv_unread = null;
    }
}
