/*
 * Fills the four views of a UserListAdapter.UserViewHolder, the row box, avatar, name and level,
 * from the row container by id, and nulls them on unbind. The ids match the holder's
 * @MQBindElement annotations, and the adapter's onBind writes into all four fields.
 */
package com.veldalin.community.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class UserListAdapter$UserViewHolder$MQBinder<T extends UserListAdapter.UserViewHolder> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.ll_main_box = (ProElement) source.findView($, container, R.id.ll_main_box);
        target.iv_avatar = (ProElement) source.findView($, container, R.id.iv_avatar);
        target.tv_name = (ProElement) source.findView($, container, R.id.tv_name);
        target.tv_level = (ProElement) source.findView($, container, R.id.tv_level);
    }

    @Override
    public void unBind(T target) {
        target.ll_main_box = null;
        target.iv_avatar = null;
        target.tv_name = null;
        target.tv_level = null;
    }
}
