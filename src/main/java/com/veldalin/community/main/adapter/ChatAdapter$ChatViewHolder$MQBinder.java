/*
 * Connects a ChatAdapter.ChatViewHolder to the views of one inflated chat row, and releases them.
 * bind finds each of the nine views by resource id in the given container via source.findView,
 * casts it to ProElement and stores it in the matching holder field. unBind sets all nine fields
 * back to null.
 */
package com.veldalin.community.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ChatAdapter$ChatViewHolder$MQBinder<T extends ChatAdapter.ChatViewHolder> implements MQBinderManager.MQBinder<T> {
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.ll_main_box = (ProElement) source.findView($, container, R.id.ll_main_box);
        target.rl_to_box = (ProElement) source.findView($, container, R.id.rl_to_box);
        target.iv_to_avatar = (ProElement) source.findView($, container, R.id.iv_to_avatar);
        target.tv_to_content = (ProElement) source.findView($, container, R.id.tv_to_content);
        target.tv_to_time = (ProElement) source.findView($, container, R.id.tv_to_time);
        target.rl_me_box = (ProElement) source.findView($, container, R.id.rl_me_box);
        target.iv_me_avatar = (ProElement) source.findView($, container, R.id.iv_me_avatar);
        target.tv_me_content = (ProElement) source.findView($, container, R.id.tv_me_content);
        target.tv_me_time = (ProElement) source.findView($, container, R.id.tv_me_time);
    }

    /**
     * After this, ChatAdapter.onBind and bindAvatar would hit null fields until bind runs again.
     */
    public void unBind(T target) {
        target.ll_main_box = null;
        target.rl_to_box = null;
        target.iv_to_avatar = null;
        target.tv_to_content = null;
        target.tv_to_time = null;
        target.rl_me_box = null;
        target.iv_me_avatar = null;
        target.tv_me_content = null;
        target.tv_me_time = null;
    }
}
