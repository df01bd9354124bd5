/*
 * Copies view references out of an inflated container into the default-access ProElement fields of
 * TabHomeMyFragment, and clears them again. bind looks up each id through source.findView and
 * casts the result, filling every field the fragment marks with @MQBindElement. unBind sets the
 * same fields back to null in the same order. The fragment's onInit and its click handlers
 * dereference these fields, so bind has to run on the container before onInit, and nothing may use
 * them after unBind.
 */
package com.veldalin.shici.main.fragment;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Implements the MQ binder contract for the fragment. T is bounded by TabHomeMyFragment, so the
 * binder also accepts subclasses of the fragment. The class lives in the fragment's package
 * because the fields it writes have default access and are only visible there.
 */
public class TabHomeMyFragment$MQBinder<T extends TabHomeMyFragment> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.ll_user_info = (ProElement) source.findView($, container, R.id.ll_user_info);
        target.tvLevel = (ProElement) source.findView($, container, R.id.tv_level);
        target.ll_xuexijindu = (ProElement) source.findView($, container, R.id.ll_xuexijindu);
        target.pb_level = (ProElement) source.findView($, container, R.id.pb_level);
        target.tv_level_grade = (ProElement) source.findView($, container, R.id.tv_level_grade);
        target.ll_user_levels_desp = (ProElement) source.findView($, container, R.id.ll_user_levels_desp);
        target.tv_login = (ProElement) source.findView($, container, R.id.tv_login);
        target.tvJieduan = (ProElement) source.findView($, container, R.id.tv_jieduan);
        target.llPingjia = (ProElement) source.findView($, container, R.id.ll_pingjia);
        target.tvNickname = (ProElement) source.findView($, container, R.id.tv_nickname);
        target.ivAvatar = (ProElement) source.findView($, container, R.id.iv_avatar);
        target.llLogout = (ProElement) source.findView($, container, R.id.ll_logout);
        target.llJieduan = (ProElement) source.findView($, container, R.id.ll_jieduan);
        target.llShezhi = (ProElement) source.findView($, container, R.id.ll_shezhi);
        target.llGuanyu = (ProElement) source.findView($, container, R.id.ll_guanyu);
        target.ll_my_moxie = (ProElement) source.findView($, container, R.id.ll_my_moxie);
        target.llTuijian = (ProElement) source.findView($, container, R.id.ll_tuijian);
        target.ll_collection = (ProElement) source.findView($, container, R.id.ll_collection);
        target.ll_recite_list = (ProElement) source.findView($, container, R.id.ll_recite_list);
        target.ll_play_list = (ProElement) source.findView($, container, R.id.ll_play_list);
        target.ll_read_list = (ProElement) source.findView($, container, R.id.ll_read_list);
        target.llKefu = (ProElement) source.findView($, container, R.id.ll_kefu);
        target.ll_leavemsg = (ProElement) source.findView($, container, R.id.ll_leavemsg);
        target.ll_post_list = (ProElement) source.findView($, container, R.id.ll_post_list);
        target.tv_msg_count = (ProElement) source.findView($, container, R.id.tv_msg_count);
        target.ll_follows = (ProElement) source.findView($, container, R.id.ll_follows);
        target.tv_follow = (ProElement) source.findView($, container, R.id.tv_follow);
        target.tv_posts = (ProElement) source.findView($, container, R.id.tv_posts);
        target.tv_collects = (ProElement) source.findView($, container, R.id.tv_collects);
        target.tv_daka = (ProElement) source.findView($, container, R.id.tv_daka);
        target.ll_my_task = (ProElement) source.findView($, container, R.id.ll_my_task);
        target.rl_action_clock = (ProElement) source.findView($, container, R.id.rl_action_clock);
        target.ll_message = (ProElement) source.findView($, container, R.id.ll_message);
        target.iv_avatar = (ProElement) source.findView($, container, R.id.iv_avatar);
    }

    @Override
    public void unBind(T target) {
        target.ll_user_info = null;
        target.tvLevel = null;
        target.ll_xuexijindu = null;
        target.pb_level = null;
        target.tv_level_grade = null;
        target.ll_user_levels_desp = null;
        target.tv_login = null;
        target.tvJieduan = null;
        target.llPingjia = null;
        target.tvNickname = null;
        target.ivAvatar = null;
        target.llLogout = null;
        target.llJieduan = null;
        target.llShezhi = null;
        target.llGuanyu = null;
        target.ll_my_moxie = null;
        target.llTuijian = null;
        target.ll_collection = null;
        target.ll_recite_list = null;
        target.ll_play_list = null;
        target.ll_read_list = null;
        target.llKefu = null;
        target.ll_leavemsg = null;
        target.ll_post_list = null;
        target.tv_msg_count = null;
        target.ll_follows = null;
        target.tv_follow = null;
        target.tv_posts = null;
        target.tv_collects = null;
        target.tv_daka = null;
        target.ll_my_task = null;
        target.rl_action_clock = null;
        target.ll_message = null;
        target.iv_avatar = null;
    }
}
