/*
 * Shows the user's reply messages as a list. Each row is inflated from adapter_message, and onBind
 * fills it from one MessageModel: avatar, "name 回复了你", time, content, and an unread badge. The
 * holder's fields are assigned by MessageAdapter$MessageViewHolder$MQBinder, which looks up the
 * same ids as the @MQBindElement annotations. A click on a row opens the message's post through
 * PostActivity.
 */
package com.veldalin.message.adapter;

import android.view.View;

import com.veldalin.community.main.activity.PostActivity;
import com.veldalin.message.model.MessageModel;
import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/**
 * 消息行：回复人、时间、内容，未读时显示"新"；点击打开所在帖子
 */
public class MessageAdapter extends MQRecyclerViewAdapter<MessageAdapter.MessageViewHolder, MessageModel> {

    public MessageAdapter(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_message;
    }

    @Override
    public void onBind(MessageViewHolder holder, int position, final MessageModel model) {
        // A blank avatar URL falls back to the bundled default image instead of starting a load.
        if ($.util().str().isNotBlank(model.getFromAvatar())) {
            holder.iv_avatar.loadImageFadeIn(model.getFromAvatar(), true);
        } else {
            holder.iv_avatar.image(R.mipmap.avatar_def);
        }
        holder.tv_name.text(model.getFromName() + " 回复了你");
        holder.tv_time.text(model.getCreateTime());
        holder.tv_content.text(model.getContent());
        // GONE rather than INVISIBLE, so a read row leaves no gap where the badge would be; isRead
        // is true only when the server sent is_read = 1.
        holder.tv_unread.visible(model.isRead() ? View.GONE : View.VISIBLE);
        holder.ll_message_item.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                // A message with postId 0 or below ignores the click; the listener captures model,
                // which is why the parameter is final.
                if (model.getPostId() > 0) {
                    PostActivity.open($, model.getPostId());
                }
            }
        });
    }

    public static class MessageViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {
        @MQBindElement(R.id.ll_message_item)
        ProElement ll_message_item;
        @MQBindElement(R.id.iv_avatar)
        ProElement iv_avatar;
        @MQBindElement(R.id.tv_name)
        ProElement tv_name;
        @MQBindElement(R.id.tv_time)
        ProElement tv_time;
        @MQBindElement(R.id.tv_content)
        ProElement tv_content;
        @MQBindElement(R.id.tv_unread)
        ProElement tv_unread;

        public MessageViewHolder(MQElement element) {
            super(element);
        }
    }
}
