/*
 * Copies the views of a comment row into the matching CommentViewHolder fields, and clears them
 * again, so CommentAdapter's onBind can use the fields. bind looks up each of the eleven ids
 * inside container through source.findView and casts the result to ProElement. unBind sets the
 * same eleven fields back to null. The ids match the @MQBindElement annotations on
 * CommentViewHolder field for field, so a field added there needs a line in both methods here.
 */
package com.veldalin.community.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CommentAdapter$CommentViewHolder$MQBinder<T extends CommentAdapter.CommentViewHolder> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        // If a lookup returns something other than a ProElement, the cast throws
        // ClassCastException during bind.
        target.iv_avatar = (ProElement) source.findView($, container, R.id.iv_avatar);
        target.tv_name = (ProElement) source.findView($, container, R.id.tv_name);
        target.tv_time = (ProElement) source.findView($, container, R.id.tv_time);
        target.tv_reply = (ProElement) source.findView($, container, R.id.tv_reply);
        target.tv_content = (ProElement) source.findView($, container, R.id.tv_content);
        target.ll_comments = (ProElement) source.findView($, container, R.id.ll_comments);
        target.ll_zan = (ProElement) source.findView($, container, R.id.ll_zan);
        target.iv_zan = (ProElement) source.findView($, container, R.id.iv_zan);
        target.iv_zan_ani = (ProElement) source.findView($, container, R.id.iv_zan_ani);
        target.tv_like = (ProElement) source.findView($, container, R.id.tv_like);
        target.tv_delete_comment = (ProElement) source.findView($, container, R.id.tv_delete_comment);
    }

    @Override
    public void unBind(T target) {
        target.iv_avatar = null;
        target.tv_name = null;
        target.tv_time = null;
        target.tv_reply = null;
        target.tv_content = null;
        target.ll_comments = null;
        target.ll_zan = null;
        target.iv_zan = null;
        target.iv_zan_ani = null;
        target.tv_like = null;
        target.tv_delete_comment = null;
    }
}
