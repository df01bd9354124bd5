/*
 * Lists chat messages, placing each one either in the signed-in user's box or in the other party's
 * box. The constructor keeps the user-auth manager. onBind compares the message author's uid with
 * the current user's id to pick a box, then fills that box's avatar, time and content.
 * ChatViewHolder.bindAvatar loads a round avatar, using the default image as placeholder and error
 * image, and makes it open that author's user center. Extra bottom padding marks the final row.
 */
package com.veldalin.community.main.adapter;

import android.view.View;

import com.veldalin.community.main.activity.UserCenterActivity;
import com.veldalin.community.model.ChatMessageModel;
import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.main.interfaces.IUserAuthManager;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;
import m.query.model.MQImageRequestOption;

public class ChatAdapter extends MQRecyclerViewAdapter<ChatAdapter.ChatViewHolder, ChatMessageModel> {

    /**
     * Queried on every bind, so a sign-in or sign-out shows up the next time each row is redrawn.
     */
    IUserAuthManager userAuthManager;

    public ChatAdapter(MQManager mq) {
        super(mq);
        userAuthManager = ManagerFactory.instance(mq).createUserAuthManager();
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_chat_message;
    }

    @Override
    public void onBind(ChatAdapter.ChatViewHolder holder, int i, final ChatMessageModel model) {

        // When the message has no author or no user is signed in, both boxes are hidden. Padding
        // is still applied below.
        if (model.getAuthor() != null && userAuthManager.getUserInfo() != null) {

            // The matching box is made visible and the other hidden on each bind, because recycled
            // rows may still hold the opposite state.
            if (model.getAuthor().getUid() == userAuthManager.getUserInfo().getId()) {

                holder.rl_me_box.visible(View.VISIBLE);
                holder.rl_to_box.visible(View.GONE);

                holder.bindAvatar($, holder.iv_me_avatar, model);
                holder.tv_me_time.text(model.getCreateTime());
                holder.tv_me_content.text(model.getContent());
            } else {

                holder.rl_me_box.visible(View.GONE);
                holder.rl_to_box.visible(View.VISIBLE);

                holder.bindAvatar($, holder.iv_to_avatar, model);
                holder.tv_to_time.text(model.getCreateTime());
                holder.tv_to_content.text(model.getContent());
            }
        } else {
            holder.rl_me_box.visible(View.GONE);
            holder.rl_to_box.visible(View.GONE);
        }

        // Only the last message gets bottom padding. With 3 messages, index 2 gets $.px(16) below,
        // while indices 0 and 1 get 0, so the gaps between messages come from top padding alone.
        if (i == getDataSize() - 1) {
            holder.ll_main_box.toView().setPadding($.px(16), $.px(16), $.px(16), $.px(16));
        } else {
            holder.ll_main_box.toView().setPadding($.px(16), $.px(16), $.px(16), $.px(0));
        }
    }

    public static class ChatViewHolder extends MQRecyclerViewHolder {

        @MQBindElement(R.id.ll_main_box)
        ProElement ll_main_box;

        @MQBindElement(R.id.rl_to_box)
        ProElement rl_to_box;

        @MQBindElement(R.id.iv_to_avatar)
        ProElement iv_to_avatar;

        @MQBindElement(R.id.tv_to_content)
        ProElement tv_to_content;

        @MQBindElement(R.id.tv_to_time)
        ProElement tv_to_time;

        @MQBindElement(R.id.rl_me_box)
        ProElement rl_me_box;

        @MQBindElement(R.id.iv_me_avatar)
        ProElement iv_me_avatar;

        @MQBindElement(R.id.tv_me_content)
        ProElement tv_me_content;

        @MQBindElement(R.id.tv_me_time)
        ProElement tv_me_time;

        /**
         * Expects chatMessageModel.getAuthor() to be non-null; onBind calls this method only
         * inside its non-null author branch.
         */
        public void bindAvatar(MQManager $, MQElement ele, final ChatMessageModel chatMessageModel) {
            // A blank avatar URL sets the default image directly instead of making a request.
            if ($.util().str().isBlank(chatMessageModel.getAuthor().getAvatar())) {
                ele.image(R.mipmap.avatar_def);
            } else {
                MQImageRequestOption option = new MQImageRequestOption(chatMessageModel.getAuthor().getAvatar());
                option.setCircle(true);
                option.setError(R.mipmap.avatar_def);
                option.setPlaceHolder(R.mipmap.avatar_def);

                ele.loadImage(option);
            }

            // The click reads the uid from the model captured at bind time, so it opens the user
            // whose message is shown in this row.
            ele.click(new MQElement.MQOnClickListener() {
                @Override
                public void onClick(MQElement element) {
                    UserCenterActivity.open($, chatMessageModel.getAuthor().getUid());
                }
            });
        }

        public ChatViewHolder(MQElement mq) {
            super(mq);
        }
    }
}
