/*
 * Fills the message screen's list view and empty-text view from the layout by id when bound.
 * unBind sets both back to null so the activity stops holding them.
 */
package com.veldalin.message.activity;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class MessageActivity$MQBinder<T extends MessageActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.rv_message = (ProElement) source.findView($, container, R.id.rv_message);
        target.tv_nodata = (ProElement) source.findView($, container, R.id.tv_nodata);
    }

    @Override
    public void unBind(T target) {
        target.rv_message = null;
        target.tv_nodata = null;
    }
}
