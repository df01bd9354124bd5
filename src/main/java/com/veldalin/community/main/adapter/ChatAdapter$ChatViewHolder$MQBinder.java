package com.veldalin.community.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ChatAdapter$ChatViewHolder$MQBinder<T extends ChatAdapter.ChatViewHolder> implements MQBinderManager.MQBinder<T> {
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object viewCacher, T holder) {
        holder.ll_main_box = (ProElement) source.findView($, viewCacher, R.id.ll_main_box);
        holder.rl_to_box = (ProElement) source.findView($, viewCacher, R.id.rl_to_box);
        holder.iv_to_avatar = (ProElement) source.findView($, viewCacher, R.id.iv_to_avatar);
        holder.tv_to_content = (ProElement) source.findView($, viewCacher, R.id.tv_to_content);
        holder.tv_to_time = (ProElement) source.findView($, viewCacher, R.id.tv_to_time);
        holder.rl_me_box = (ProElement) source.findView($, viewCacher, R.id.rl_me_box);
        holder.iv_me_avatar = (ProElement) source.findView($, viewCacher, R.id.iv_me_avatar);
        holder.tv_me_content = (ProElement) source.findView($, viewCacher, R.id.tv_me_content);
        holder.tv_me_time = (ProElement) source.findView($, viewCacher, R.id.tv_me_time);
    }

    /**
     * Nulls every bound field so the holder stops referencing its views.
     */
    public void unBind(T holder) {
        holder.ll_main_box = null;
        holder.rl_to_box = null;
        holder.iv_to_avatar = null;
        holder.tv_to_content = null;
        holder.tv_to_time = null;
        holder.rl_me_box = null;
        holder.iv_me_avatar = null;
        holder.tv_me_content = null;
        holder.tv_me_time = null;
    }
}
