package com.veldalin.message.adapter;

import com.veldalin.shici.R;

import m.query.manager.MQBinderManager;

public class MessageAdapter$MessageViewHolder$MQBinder<T extends MessageAdapter.MessageViewHolder> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(m.query.main.MQManager mq, MQBinderManager.MQBinderSource source, Object parent, T ui) {
        ui.ll_message_item = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.ll_message_item);
        ui.iv_avatar = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.iv_avatar);
        ui.tv_name = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.tv_name);
        ui.tv_time = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.tv_time);
        ui.tv_content = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.tv_content);
        ui.tv_unread = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.tv_unread);
    }

    @Override
    public void unBind(T ui) {
        ui.ll_message_item = null;
        ui.iv_avatar = null;
        ui.tv_name = null;
        ui.tv_time = null;
        ui.tv_content = null;
        ui.tv_unread = null;
    }
}
