/*
 * Sets the five view fields of SettingActivity to the views found by id in the container, cast to
 * ProElement. unBind sets the same five back to null so the activity no longer holds the views.
 */
package com.veldalin.shici.main.activity;

import com.veldalin.shici.R;

import m.query.manager.MQBinderManager;

public class SettingActivity$MQBinder<T extends SettingActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(m.query.main.MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        // Each field name is the same as its layout id.
        target.tv_font_size = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.tv_font_size);
        target.btn_font_smaller = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.btn_font_smaller);
        target.btn_font_bigger = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.btn_font_bigger);
        target.ll_font = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.ll_font);
        target.tv_preview = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.tv_preview);
    }

    @Override
    public void unBind(T target) {
        // Clears exactly the fields that bind set.
        target.tv_font_size = null;
        target.btn_font_smaller = null;
        target.btn_font_bigger = null;
        target.ll_font = null;
        target.tv_preview = null;
    }
}
