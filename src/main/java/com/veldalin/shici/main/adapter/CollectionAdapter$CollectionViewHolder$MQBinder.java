package com.veldalin.shici.main.adapter;

import com.veldalin.shici.R;

import m.query.manager.MQBinderManager;

public class CollectionAdapter$CollectionViewHolder$MQBinder<T extends CollectionAdapter.CollectionViewHolder> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(m.query.main.MQManager mq, MQBinderManager.MQBinderSource source, Object parent, T ui) {
        ui.llCollection = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.ll_collection_card);
        ui.llPoemContent = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.ll_poem_content);
        ui.tvFrom = (com.veldalin.shici.main.ProElement) source.findView(mq, parent, R.id.tv_from);
    }

    @Override
    public void unBind(T ui) {
        ui.llCollection = null;
        ui.llPoemContent = null;
        ui.tvFrom = null;
    }
}
