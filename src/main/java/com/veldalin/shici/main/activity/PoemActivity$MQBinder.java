/*
 * Copies each view that source.findView locates for an id into the matching ProElement field of a
 * PoemActivity, and clears the same fields in unBind. The seven ids line up with the
 * @MQBindElement annotations on those fields. When a view is added or renamed, the activity field,
 * bind and unBind all have to change together.
 */
package com.veldalin.shici.main.activity;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Binds the views of PoemActivity by id; unBind sets them back to null.
 */
public class PoemActivity$MQBinder<T extends PoemActivity> implements MQBinderManager.MQBinder<T> {

    /**
     * Each lookup goes through the given MQManager and container. The result is cast to
     * ProElement, the type of every target field.
     */
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.hvp_main = (ProElement) source.findView($, container, R.id.hvp_main);
        target.tv_poem_title = (ProElement) source.findView($, container, R.id.tv_poem_title);
        target.tl_main = (ProElement) source.findView($, container, R.id.tl_main);
        target.vp_main = (ProElement) source.findView($, container, R.id.vp_main);
        target.ll_collect = (ProElement) source.findView($, container, R.id.ll_collect);
        target.tv_collect = (ProElement) source.findView($, container, R.id.tv_collect);
        target.ll_share = (ProElement) source.findView($, container, R.id.ll_share);
    }

    /**
     * Sets the same seven fields to null that bind filled, which drops the activity's references
     * to the views. Any use of them before another bind would hit null.
     */
    @Override
    public void unBind(T target) {
        target.hvp_main = null;
        target.tv_poem_title = null;
        target.tl_main = null;
        target.vp_main = null;
        target.ll_collect = null;
        target.tv_collect = null;
        target.ll_share = null;
    }
}
