/*
 * Connects ChatActivity's four bound ProElement fields to their views by resource id in bind, and
 * sets the same four to null in unBind. Each field must also exist, under the same name, as an
 * @MQBindElement field in ChatActivity.
 */
package com.veldalin.community.main.activity;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ChatActivity$MQBinder<T extends ChatActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.rl_main = (ProElement) source.findView($, container, R.id.rl_main);
        target.rv_main = (ProElement) source.findView($, container, R.id.rv_main);
        target.et_comment_content = (ProElement) source.findView($, container, R.id.et_comment_content);
        target.tv_publish_comment = (ProElement) source.findView($, container, R.id.tv_publish_comment);
    }

    @Override
    public void unBind(T target) {
        target.rl_main = null;
        target.rv_main = null;
        target.et_comment_content = null;
        target.tv_publish_comment = null;
    }
}
