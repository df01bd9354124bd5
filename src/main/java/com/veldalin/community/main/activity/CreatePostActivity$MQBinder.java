/*
 * Connects CreatePostActivity's eleven bound ProElement fields to views found by resource id in
 * the given container, casting each one to ProElement, and sets the same eleven fields to null in
 * unBind. The binder writes the fields directly, so each one needs a matching name in
 * CreatePostActivity and must be visible from this package.
 */
package com.veldalin.community.main.activity;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CreatePostActivity$MQBinder<T extends CreatePostActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.iv_picture = (ProElement) source.findView($, container, R.id.iv_picture);
        target.tv_picture = (ProElement) source.findView($, container, R.id.tv_picture);
        target.iv_avatar = (ProElement) source.findView($, container, R.id.iv_avatar);
        target.ll_category_box = (ProElement) source.findView($, container, R.id.ll_category_box);
        target.ll_cate_main = (ProElement) source.findView($, container, R.id.ll_cate_main);
        target.tv_share_weibo = (ProElement) source.findView($, container, R.id.tv_share_weibo);
        target.tv_share_weixin = (ProElement) source.findView($, container, R.id.tv_share_weixin);
        target.et_title = (ProElement) source.findView($, container, R.id.et_title);
        target.et_content = (ProElement) source.findView($, container, R.id.et_content);
        target.rl_share_weixin = (ProElement) source.findView($, container, R.id.rl_share_weixin);
        target.rl_share_weibo = (ProElement) source.findView($, container, R.id.rl_share_weibo);
    }

    @Override
    public void unBind(T target) {
        target.iv_picture = null;
        target.tv_picture = null;
        target.iv_avatar = null;
        target.ll_category_box = null;
        target.ll_cate_main = null;
        target.tv_share_weibo = null;
        target.tv_share_weixin = null;
        target.et_title = null;
        target.et_content = null;
        target.rl_share_weixin = null;
        target.rl_share_weibo = null;
    }
}
