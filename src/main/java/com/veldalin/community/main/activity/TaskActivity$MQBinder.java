/*
 * Fills the four ProElement fields of a TaskActivity, the banner and three task containers, by
 * looking up their view ids in the container, and sets all four back to null on unbind. Each
 * lookup uses the same id as the field's @MQBindElement annotation.
 */
package com.veldalin.community.main.activity;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class TaskActivity$MQBinder<T extends TaskActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.bv_banner = (ProElement) source.findView($, container, R.id.bv_banner);
        target.ll_day = (ProElement) source.findView($, container, R.id.ll_day);
        target.ll_new_user = (ProElement) source.findView($, container, R.id.ll_new_user);
        target.ll_activity = (ProElement) source.findView($, container, R.id.ll_activity);
    }

    @Override
    public void unBind(T target) {
        target.bv_banner = null;
        target.ll_day = null;
        target.ll_new_user = null;
        target.ll_activity = null;
    }
}
