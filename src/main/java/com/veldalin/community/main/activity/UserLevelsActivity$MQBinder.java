/*
 * Binds the single level container of a UserLevelsActivity from the container by its id on bind,
 * and clears it on unbind so the activity holds no reference to the view.
 */
package com.veldalin.community.main.activity;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class UserLevelsActivity$MQBinder<T extends UserLevelsActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.ll_levels = (ProElement) source.findView($, container, R.id.ll_levels);
    }

    @Override
    public void unBind(T target) {
        target.ll_levels = null;
    }
}
