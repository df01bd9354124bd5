/*
 * Wires MyPostActivity's nine ProElement fields by looking each one up by R.id in the container.
 * They are the two tab labels, the posts and replies panes, the reply list, the no-data view, and
 * the reply box with its input and send view. unBind nulls the same nine fields.
 */
package com.veldalin.community.main.activity;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class MyPostActivity$MQBinder<T extends MyPostActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.tv_tab_posts = (ProElement) source.findView($, container, R.id.tv_tab_posts);
        target.tv_tab_reply = (ProElement) source.findView($, container, R.id.tv_tab_reply);
        // fl_posts is bound here as a view, and the activity also uses R.id.fl_posts as its
        // fragment container.
        target.fl_posts = (ProElement) source.findView($, container, R.id.fl_posts);
        target.ll_reply = (ProElement) source.findView($, container, R.id.ll_reply);
        target.rv_reply = (ProElement) source.findView($, container, R.id.rv_reply);
        target.tv_nodata = (ProElement) source.findView($, container, R.id.tv_nodata);
        target.ll_reply_box = (ProElement) source.findView($, container, R.id.ll_reply_box);
        target.et_comment_content = (ProElement) source.findView($, container, R.id.et_comment_content);
        target.tv_publish_comment = (ProElement) source.findView($, container, R.id.tv_publish_comment);
    }

    @Override
    public void unBind(T target) {
        target.tv_tab_posts = null;
        target.tv_tab_reply = null;
        target.fl_posts = null;
        target.ll_reply = null;
        target.rv_reply = null;
        target.tv_nodata = null;
        target.ll_reply_box = null;
        target.et_comment_content = null;
        target.tv_publish_comment = null;
    }
}
