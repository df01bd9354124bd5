/*
 * Assigns the ten ProElement fields of a UserCenterActivity by looking up each id in the container
 * through the binder source, and nulls all ten on unbind. The fields are the avatar, name, level,
 * level name, three counters, the follow and chat buttons, and the post list. The id for each
 * field matches its @MQBindElement annotation. Adding a bound view to the activity therefore means
 * adding a line to both methods here.
 */
package com.veldalin.community.main.activity;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class UserCenterActivity$MQBinder<T extends UserCenterActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.iv_avatar = (ProElement) source.findView($, container, R.id.iv_avatar);
        target.tv_name = (ProElement) source.findView($, container, R.id.tv_name);
        target.tv_level = (ProElement) source.findView($, container, R.id.tv_level);
        target.tv_level_name = (ProElement) source.findView($, container, R.id.tv_level_name);
        target.tv_follows = (ProElement) source.findView($, container, R.id.tv_follows);
        target.tv_fans = (ProElement) source.findView($, container, R.id.tv_fans);
        target.tv_posts = (ProElement) source.findView($, container, R.id.tv_posts);
        target.tv_follow = (ProElement) source.findView($, container, R.id.tv_follow);
        target.tv_chat = (ProElement) source.findView($, container, R.id.tv_chat);
        target.rv_main = (ProElement) source.findView($, container, R.id.rv_main);
    }

    @Override
    public void unBind(T target) {
        target.iv_avatar = null;
        target.tv_name = null;
        target.tv_level = null;
        target.tv_level_name = null;
        target.tv_follows = null;
        target.tv_fans = null;
        target.tv_posts = null;
        target.tv_follow = null;
        target.tv_chat = null;
        target.rv_main = null;
    }
}
