/*
 * Draws one user per row from a UserCenterModel: avatar, name and level. A tap on the row opens
 * that user's centre. UserViewHolder's fields are the views onBind writes into.
 */
package com.veldalin.community.main.adapter;

import com.veldalin.community.main.activity.UserCenterActivity;
import com.veldalin.community.model.UserCenterModel;
import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/** One user per row of the follow and fan lists; a tap opens the user centre. */
public class UserListAdapter extends MQRecyclerViewAdapter<UserListAdapter.UserViewHolder, UserCenterModel> {

    public UserListAdapter(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.community_adapter_user;
    }

    @Override
    public void onBind(UserViewHolder holder, int position, final UserCenterModel model) {
        // A blank avatar URL falls back to the default image. Both branches set an image, so a
        // reused row never keeps the previous user's picture.
        if ($.util().str().isNotBlank(model.getAvatar())) {
            holder.iv_avatar.loadImageFadeIn(model.getAvatar(), true);
        } else {
            holder.iv_avatar.image(R.mipmap.avatar_def);
        }
        holder.tv_name.text(model.getName());
        // Empty when there is no level. Otherwise level 2 named "Y" reads "L2 Y".
        holder.tv_level.text(model.getLevel() == null ? "" : "L" + model.getLevel().getLevel() + " " + model.getLevel().getName());
        // A new listener is set on each bind, so a tap opens the user currently shown in this row.
        holder.ll_main_box.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                UserCenterActivity.open($, model.getUid());
            }
        });
    }

    public static class UserViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {
        @MQBindElement(R.id.ll_main_box)
        ProElement ll_main_box;
        @MQBindElement(R.id.iv_avatar)
        ProElement iv_avatar;
        @MQBindElement(R.id.tv_name)
        ProElement tv_name;
        @MQBindElement(R.id.tv_level)
        ProElement tv_level;

        public UserViewHolder(MQElement $) {
            super($);
        }
    }
}
