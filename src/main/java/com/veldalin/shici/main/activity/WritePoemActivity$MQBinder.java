package com.veldalin.shici.main.activity;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Binds pv_main to the R.id.pv_main view. unBind sets it back to null, so it must not be used
 * after unbinding.
 */
public class WritePoemActivity$MQBinder<T extends WritePoemActivity> implements MQBinderManager.MQBinder<T> {

    @Override public void bind(MQManager $, MQBinderManager.MQBinderSource binderSource, Object resourceId, T reference) {
        reference.pv_main = (ProElement)binderSource.findView($, resourceId, R.id.pv_main);
    }

    @Override public void unBind(T reference) {
        reference.pv_main = null;
    }
}
