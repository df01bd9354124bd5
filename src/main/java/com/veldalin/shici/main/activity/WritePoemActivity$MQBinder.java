/*
 * Binds the pv_main view of a WritePoemActivity: bind finds it by layout id in the given container
 * and casts it to ProElement, and unBind sets the field back to null.
 */
package com.veldalin.shici.main.activity;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class WritePoemActivity$MQBinder<T extends WritePoemActivity> implements MQBinderManager.MQBinder<T> {

    @Override public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.pv_main = (ProElement)source.findView($, container, R.id.pv_main);
    }

    @Override public void unBind(T target) {
        target.pv_main = null;
    }
}
