package com.veldalin.shici.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class SearchResultAdapter$ResultViewHolder$MQBinder<T extends SearchResultAdapter.ResultViewHolder> implements MQBinderManager.MQBinder<T> {

    @Override public void bind(MQManager $, MQBinderManager.MQBinderSource binderSource, Object resourceId, T reference) {
        reference.tvTitle = (ProElement) binderSource.findView($, resourceId, R.id.tv_title);
        reference.tvAuthor = (ProElement) binderSource.findView($, resourceId, R.id.tv_author);
        reference.tvContent = (ProElement) binderSource.findView($, resourceId, R.id.tv_content);
    }

    @Override public void unBind(T reference) {
        reference.tvTitle = null;
        reference.tvAuthor = null;
        reference.tvContent = null;
    }
}
