/*
 * Copies view references from a layout into a PostActivity and clears them again. bind resolves
 * each widget field by its resource id through the supplied MQBinderSource and stores it as a
 * ProElement. unBind sets the same fields back to null so the activity stops holding them. The
 * field list in both methods matches the MQBindElement fields in PostActivity, so adding or
 * removing a widget means changing both methods together.
 */
package com.veldalin.community.main.activity;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * 绑定器
 */
public class PostActivity$MQBinder<T extends PostActivity> implements MQBinderManager.MQBinder<T> {
    /**
     * Looks up each id within container using the given manager and writes the result straight
     * into the target's package-private field; the bound T extends PostActivity is what permits
     * these direct assignments.
     */
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        // Each result is cast to ProElement, so a lookup yielding a different non-null type fails
        // right here with a ClassCastException.
        target.tv_publish_comment = (ProElement) source.findView($, container, R.id.tv_publish_comment);
        target.iv_pic = (ProElement) source.findView($, container, R.id.iv_pic);
        target.tv_level = (ProElement) source.findView($, container, R.id.tv_level);
        target.tv_level_name = (ProElement) source.findView($, container, R.id.tv_level_name);
        target.tv_author_name = (ProElement) source.findView($, container, R.id.tv_author_name);
        target.sv_main = (ProElement) source.findView($, container, R.id.sv_main);
        target.iv_avatar = (ProElement) source.findView($, container, R.id.iv_avatar);
        target.tv_like = (ProElement) source.findView($, container, R.id.tv_like);
        target.tv_collects = (ProElement) source.findView($, container, R.id.tv_collects);
        target.wv_main = (ProElement) source.findView($, container, R.id.wv_main);
        target.ll_comment_box = (ProElement) source.findView($, container, R.id.ll_comment_box);
        target.et_comment_content = (ProElement) source.findView($, container, R.id.et_comment_content);
        target.ll_action_share = (ProElement) source.findView($, container, R.id.ll_action_share);
        target.rv_comments = (ProElement) source.findView($, container, R.id.rv_comments);
        // The camelCase fields such as tvAllComments still map to the snake_case ids named in
        // their MQBindElement annotations.
        target.tvAllComments = (ProElement) source.findView($, container, R.id.tv_all_comments);
        target.tvNoComment = (ProElement) source.findView($, container, R.id.tv_no_comment);
        target.llActionCollection = (ProElement) source.findView($, container, R.id.ll_action_collection);
        target.iv_collection = (ProElement) source.findView($, container, R.id.iv_collection);
        target.tv_delete = (ProElement) source.findView($, container, R.id.tv_delete);
        target.ll_author_box = (ProElement) source.findView($, container, R.id.ll_author_box);
        target.tv_zan_dh = (ProElement) source.findView($, container, R.id.tv_zan_dh);
        target.tv_time = (ProElement) source.findView($, container, R.id.tv_time);
        target.iv_miao = (ProElement) source.findView($, container, R.id.iv_miao);
        target.ll_action_miao = (ProElement) source.findView($, container, R.id.ll_action_miao);
        target.tv_comment_count = (ProElement) source.findView($, container, R.id.tv_comment_count);
        target.tv_title = (ProElement) source.findView($, container, R.id.tv_title);
    }

    /**
     * Nulls the same 26 fields that bind sets, in the same order; it reads nothing from the views,
     * so calling it on a target that was never bound just leaves those fields null.
     */
    @Override
    public void unBind(T target) {
        target.tv_publish_comment = null;
        target.iv_pic = null;
        target.tv_level = null;
        target.tv_level_name = null;
        target.tv_author_name = null;
        target.sv_main = null;
        target.iv_avatar = null;
        target.tv_like = null;
        target.tv_collects = null;
        target.wv_main = null;
        target.ll_comment_box = null;
        target.et_comment_content = null;
        target.ll_action_share = null;
        target.rv_comments = null;
        target.tvAllComments = null;
        target.tvNoComment = null;
        target.llActionCollection = null;
        target.iv_collection = null;
        target.tv_delete = null;
        target.ll_author_box = null;
        target.tv_zan_dh = null;
        target.tv_time = null;
        target.iv_miao = null;
        target.ll_action_miao = null;
        target.tv_comment_count = null;
        target.tv_title = null;
    }
}
