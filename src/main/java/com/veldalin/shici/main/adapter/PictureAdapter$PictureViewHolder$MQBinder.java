/*
 * Sets PictureViewHolder's frame and image views by id from the row container, and clears both on
 * unBind.
 */
package com.veldalin.shici.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class PictureAdapter$PictureViewHolder$MQBinder<T extends PictureAdapter.PictureViewHolder> implements MQBinderManager.MQBinder<T> {

    @Override public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        // rlPicture is the frame whose background marks the selected picture; ivPicture shows the
        // image.
        target.rlPicture = (ProElement) source.findView($, container, R.id.rl_picture);
        target.ivPicture = (ProElement) source.findView($, container, R.id.iv_picture);
    }

    @Override public void unBind(T target) {
        target.rlPicture = null;
        target.ivPicture = null;
    }
}
