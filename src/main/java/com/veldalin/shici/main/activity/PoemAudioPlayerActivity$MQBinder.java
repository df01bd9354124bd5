/*
 * Copies each view that source.findView locates for an id into the matching ProElement field of a
 * PoemAudioPlayerActivity, and clears the same ten fields in unBind. The ids mirror the activity's
 * @MQBindElement annotations. A view added to or removed from the player screen needs the field,
 * the bind line and the unBind line to change together.
 */
package com.veldalin.shici.main.activity;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Binds the views of PoemAudioPlayerActivity by id; unBind sets them back to null.
 */
public class PoemAudioPlayerActivity$MQBinder<T extends PoemAudioPlayerActivity> implements MQBinderManager.MQBinder<T> {

    /**
     * Each result is cast to ProElement, the type of every target field. The container and
     * MQManager are passed through unchanged to each lookup.
     */
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.tv_title = (ProElement) source.findView($, container, R.id.tv_title);
        target.tv_author = (ProElement) source.findView($, container, R.id.tv_author);
        target.tv_current_time = (ProElement) source.findView($, container, R.id.tv_current_time);
        target.tv_sum_time = (ProElement) source.findView($, container, R.id.tv_sum_time);
        target.sb_progress = (ProElement) source.findView($, container, R.id.sb_progress);
        target.tv_play = (ProElement) source.findView($, container, R.id.tv_play);
        target.tv_previous = (ProElement) source.findView($, container, R.id.tv_previous);
        target.tv_next = (ProElement) source.findView($, container, R.id.tv_next);
        target.tv_mode = (ProElement) source.findView($, container, R.id.tv_mode);
        target.rv_play_list = (ProElement) source.findView($, container, R.id.rv_play_list);
    }

    /**
     * Sets back to null exactly the fields bind filled, so the activity no longer holds the views;
     * any later use before a new bind would hit null.
     */
    @Override
    public void unBind(T target) {
        target.tv_title = null;
        target.tv_author = null;
        target.tv_current_time = null;
        target.tv_sum_time = null;
        target.sb_progress = null;
        target.tv_play = null;
        target.tv_previous = null;
        target.tv_next = null;
        target.tv_mode = null;
        target.rv_play_list = null;
    }
}
