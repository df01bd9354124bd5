/*
 * Copies the three views named by the activity's @MQBindElement fields out of the container into
 * those fields on bind, and sets them back to null on unbind. Each lookup goes through the
 * source's findView and is cast to ProElement.
 */
package com.veldalin.community.main.activity;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class PostCommentActivity$MQBinder<T extends PostCommentActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.rv_comments = (ProElement) source.findView($, container, R.id.rv_comments);
        target.et_comment_content = (ProElement) source.findView($, container, R.id.et_comment_content);
        target.tv_publish_comment = (ProElement) source.findView($, container, R.id.tv_publish_comment);
    }

    @Override
    public void unBind(T target) {
        // Nulling the fields drops the activity's references to the views once it is unbound.
        target.rv_comments = null;
        target.et_comment_content = null;
        target.tv_publish_comment = null;
    }
}
