package com.veldalin.community.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ArticleListAdapter$ArticleListViewHolder$MQBinder<T extends ArticleListAdapter.ArticleListViewHolder> implements MQBinderManager.MQBinder<T> {
    /**
     * Each lookup casts the found view to ProElement, so the source must produce that type for
     * these ids.
     */
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object viewCacher, T holder) {
        holder.iv_image = (ProElement) source.findView($, viewCacher, R.id.iv_image);
        holder.iv_avatar = (ProElement) source.findView($, viewCacher, R.id.iv_avatar);
        holder.ll_action_main = (ProElement) source.findView($, viewCacher, R.id.ll_action_main);
        holder.tv_name = (ProElement) source.findView($, viewCacher, R.id.tv_name);
        holder.tv_time = (ProElement) source.findView($, viewCacher, R.id.tv_time);
        holder.tv_desp = (ProElement) source.findView($, viewCacher, R.id.tv_desp);
        holder.tv_comments = (ProElement) source.findView($, viewCacher, R.id.tv_comments);
        holder.tv_like = (ProElement) source.findView($, viewCacher, R.id.tv_like);
        holder.tv_collects = (ProElement) source.findView($, viewCacher, R.id.tv_collects);
        holder.tv_title = (ProElement) source.findView($, viewCacher, R.id.tv_title);
        holder.tv_level = (ProElement) source.findView($, viewCacher, R.id.tv_level);
        holder.tv_level_name = (ProElement) source.findView($, viewCacher, R.id.tv_level_name);
        holder.ll_zan = (ProElement) source.findView($, viewCacher, R.id.ll_zan);
        holder.tv_zan_dh = (ProElement) source.findView($, viewCacher, R.id.tv_zan_dh);
        holder.iv_zan = (ProElement) source.findView($, viewCacher, R.id.iv_zan);
        holder.tv_miaozai = (ProElement) source.findView($, viewCacher, R.id.tv_miaozai);
    }

    /**
     * Clears every field so the holder holds no views after unbinding. The list must match bind
     * field for field.
     */
    public void unBind(T holder) {
        holder.iv_image = null;
        holder.iv_avatar = null;
        holder.ll_action_main = null;
        holder.tv_name = null;
        holder.tv_time = null;
        holder.tv_desp = null;
        holder.tv_comments = null;
        holder.tv_like = null;
        holder.tv_collects = null;
        holder.tv_title = null;
        holder.tv_level = null;
        holder.tv_level_name = null;
        holder.ll_zan = null;
        holder.tv_zan_dh = null;
        holder.iv_zan = null;
        holder.tv_miaozai = null;
    }
}
