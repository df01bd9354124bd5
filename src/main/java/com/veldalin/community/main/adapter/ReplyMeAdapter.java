/*
 * Lists comments as rows showing the author's avatar, name, time and text, one CommentModel per
 * row. A row can open the post the comment belongs to. Its reply button hands the post id, author
 * uid, comment id and author name to MyPostActivity.setReply so the host can start a response.
 * onBind takes every value from the model passed in and the views the binder placed in
 * ReplyMeViewHolder.
 */
package com.veldalin.community.main.adapter;

import com.veldalin.community.main.activity.MyPostActivity;
import com.veldalin.community.main.activity.PostActivity;
import com.veldalin.community.model.CommentModel;
import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class ReplyMeAdapter extends MQRecyclerViewAdapter<ReplyMeAdapter.ReplyMeViewHolder, CommentModel> {
    public ReplyMeAdapter(MQManager $) {
        super($);
    }

    @Override
    public void onBind(ReplyMeViewHolder holder, int position, final CommentModel model) {
        // A blank avatar string shows the bundled default image instead of loading.
        if ($.util().str().isNotBlank(model.getAuthor().getAvatar())) {
            holder.iv_avatar.loadImageFadeIn(model.getAuthor().getAvatar(), true);
        } else {
            holder.iv_avatar.image(R.mipmap.avatar_def);
        }
        holder.tv_name.text(model.getAuthor().getName());
        holder.tv_time.text(model.getCreateTime());
        holder.tv_content.text(model.getContent());
        // The post link is wired only when the holder has a tv_post view; without it the row
        // offers no way to open the post.
        if (holder.tv_post != null) {
            holder.tv_post.click(new MQElement.MQOnClickListener() {
                @Override
                public void onClick(MQElement element) {
                    // Opens the post by the comment's post id, not by the comment id.
                    PostActivity.open($, model.getPostId());
                }
            });
        }
        holder.tv_reply.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // Only a MyPostActivity host responds; elsewhere the reply button does nothing.
                if ($.getActivity() instanceof MyPostActivity) {
                    $.getActivity(MyPostActivity.class).setReply(model.getPostId(), model.getAuthor().getUid(), model.getId(), model.getAuthor().getName());
                }
            }
        });
    }

    @Override
    public int onLayout() {
        // This row layout is used for every holder, and its ids are the ones the binder looks up.
        return R.layout.community_adapter_reply_me;
    }

    public static class ReplyMeViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {
        @MQBindElement(R.id.iv_avatar)
        ProElement iv_avatar;
        @MQBindElement(R.id.tv_name)
        ProElement tv_name;
        @MQBindElement(R.id.tv_time)
        ProElement tv_time;
        @MQBindElement(R.id.tv_reply)
        ProElement tv_reply;
        @MQBindElement(R.id.tv_content)
        ProElement tv_content;
        @MQBindElement(R.id.tv_post)
        ProElement tv_post;

        public ReplyMeViewHolder(MQElement $) {
            super($);
        }
    }
}
