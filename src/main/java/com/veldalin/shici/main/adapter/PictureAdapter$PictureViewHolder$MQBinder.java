package com.veldalin.shici.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class PictureAdapter$PictureViewHolder$MQBinder<T extends PictureAdapter.PictureViewHolder> implements MQBinderManager.MQBinder<T> {

    @Override public void bind(MQManager $, MQBinderManager.MQBinderSource binderSource, Object resourceId, T reference) {
        reference.rlPicture = (ProElement) binderSource.findView($, resourceId, R.id.rl_picture);
        reference.ivPicture = (ProElement) binderSource.findView($, resourceId, R.id.iv_picture);
    }

    @Override public void unBind(T reference) {
        reference.rlPicture = null;
        reference.ivPicture = null;
    }
}
