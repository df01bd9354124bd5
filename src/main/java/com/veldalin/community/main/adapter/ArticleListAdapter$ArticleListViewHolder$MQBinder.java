/*
 * Fills the view fields of an ArticleListAdapter.ArticleListViewHolder from one inflated row, and
 * clears them again. bind looks up each of the sixteen views by resource id inside the given
 * container through source.findView, casts the result to ProElement and stores it in the field of
 * the same name. unBind sets the same sixteen fields back to null. The ids used here are the ones
 * named in the holder's @MQBindElement annotations, so the two lists line up field by field.
 */
package com.veldalin.community.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ArticleListAdapter$ArticleListViewHolder$MQBinder<T extends ArticleListAdapter.ArticleListViewHolder> implements MQBinderManager.MQBinder<T> {
    /**
     * Each lookup runs against container, so the views found belong to that one row only. The cast
     * to ProElement throws ClassCastException if findView returns an object of another type.
     */
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.iv_image = (ProElement) source.findView($, container, R.id.iv_image);
        target.iv_avatar = (ProElement) source.findView($, container, R.id.iv_avatar);
        target.ll_action_main = (ProElement) source.findView($, container, R.id.ll_action_main);
        target.tv_name = (ProElement) source.findView($, container, R.id.tv_name);
        target.tv_time = (ProElement) source.findView($, container, R.id.tv_time);
        target.tv_desp = (ProElement) source.findView($, container, R.id.tv_desp);
        target.tv_comments = (ProElement) source.findView($, container, R.id.tv_comments);
        target.tv_like = (ProElement) source.findView($, container, R.id.tv_like);
        target.tv_collects = (ProElement) source.findView($, container, R.id.tv_collects);
        target.tv_title = (ProElement) source.findView($, container, R.id.tv_title);
        target.tv_level = (ProElement) source.findView($, container, R.id.tv_level);
        target.tv_level_name = (ProElement) source.findView($, container, R.id.tv_level_name);
        target.ll_zan = (ProElement) source.findView($, container, R.id.ll_zan);
        target.tv_zan_dh = (ProElement) source.findView($, container, R.id.tv_zan_dh);
        target.iv_zan = (ProElement) source.findView($, container, R.id.iv_zan);
        target.tv_miaozai = (ProElement) source.findView($, container, R.id.tv_miaozai);
    }

    /**
     * Drops every reference the holder keeps to its views. After this, ArticleListAdapter.onBind
     * would hit null fields until bind runs again.
     */
    public void unBind(T target) {
        target.iv_image = null;
        target.iv_avatar = null;
        target.ll_action_main = null;
        target.tv_name = null;
        target.tv_time = null;
        target.tv_desp = null;
        target.tv_comments = null;
        target.tv_like = null;
        target.tv_collects = null;
        target.tv_title = null;
        target.tv_level = null;
        target.tv_level_name = null;
        target.ll_zan = null;
        target.tv_zan_dh = null;
        target.iv_zan = null;
        target.tv_miaozai = null;
    }
}
