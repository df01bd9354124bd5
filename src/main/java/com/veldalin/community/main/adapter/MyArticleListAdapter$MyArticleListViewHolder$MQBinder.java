/*
 * Fills the four MyArticleListViewHolder fields from the article row's views with matching ids,
 * cast to ProElement, and unBind clears the same four fields to null. The ids match the holder's
 * @MQBindElement annotations, so both methods must change together with them.
 */
package com.veldalin.community.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class MyArticleListAdapter$MyArticleListViewHolder$MQBinder<T extends MyArticleListAdapter.MyArticleListViewHolder> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.tv_descript = (ProElement) source.findView($, container, R.id.tv_descript);
        target.tv_time = (ProElement) source.findView($, container, R.id.tv_time);
        target.iv_pic = (ProElement) source.findView($, container, R.id.iv_pic);
        target.ll_main_box = (ProElement) source.findView($, container, R.id.ll_main_box);
    }

    @Override
    public void unBind(T target) {
        target.tv_descript = null;
        target.tv_time = null;
        target.iv_pic = null;
        target.ll_main_box = null;
    }
}
