/*
 * Connects a ClockRankUserViewHolder to the five views it declares with @MQBindElement. bind looks
 * each view up by its R.id in the container and stores it in the matching holder field, and unBind
 * sets those same fields back to null.
 */
package com.veldalin.clock.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ClockRankUserAdapter$ClockRankUserViewHolder$MQBinder<T extends ClockRankUserAdapter.ClockRankUserViewHolder> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        // Each result is cast to ProElement, so a view of any other type at one of these ids
        // throws ClassCastException.
        target.tv_rank = (ProElement) source.findView($, container, R.id.tv_rank);
        target.iv_avatar = (ProElement) source.findView($, container, R.id.iv_avatar);
        target.tv_nickname = (ProElement) source.findView($, container, R.id.tv_nickname);
        target.tv_days = (ProElement) source.findView($, container, R.id.tv_days);
        target.tv_earnings = (ProElement) source.findView($, container, R.id.tv_earnings);
    }

    @Override
    public void unBind(T target) {
        target.tv_rank = null;
        target.iv_avatar = null;
        target.tv_nickname = null;
        target.tv_days = null;
        target.tv_earnings = null;
    }
}
