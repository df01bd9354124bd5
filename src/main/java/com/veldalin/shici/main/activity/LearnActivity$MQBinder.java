/*
 * Fills the six LearnActivity fields from the given container: the totals, the stage row and its
 * label, the record list and the empty hint. unBind sets all six back to null.
 */
package com.veldalin.shici.main.activity;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Binds the views of LearnActivity by id; unBind sets them back to null.
 */
public class LearnActivity$MQBinder<T extends LearnActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.tv_total_duration = (ProElement) source.findView($, container, R.id.tv_total_duration);
        target.tv_total_day = (ProElement) source.findView($, container, R.id.tv_total_day);
        target.ll_jieduan = (ProElement) source.findView($, container, R.id.ll_jieduan);
        target.tv_jieduan = (ProElement) source.findView($, container, R.id.tv_jieduan);
        // rv_learns must be a RecyclerView element, since LearnActivity calls toRecycleView on it.
        target.rv_learns = (ProElement) source.findView($, container, R.id.rv_learns);
        target.tv_empty = (ProElement) source.findView($, container, R.id.tv_empty);
    }

    @Override
    public void unBind(T target) {
        target.tv_total_duration = null;
        target.tv_total_day = null;
        target.ll_jieduan = null;
        target.tv_jieduan = null;
        target.rv_learns = null;
        target.tv_empty = null;
    }
}
