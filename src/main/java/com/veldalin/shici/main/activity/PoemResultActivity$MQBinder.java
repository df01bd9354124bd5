/*
 * Binder that looks up the thirteen ProElement views of a PoemResultActivity by their layout ids
 * and assigns them to the matching fields, and clears the same fields on unbind. onInit writes
 * text, images and visibility into these fields straight away, and saveAndShare reads rl_main, so
 * bind must complete before either runs. bind and unBind cover the same set of fields, so after
 * unBind the activity holds no references to them.
 */
package com.veldalin.shici.main.activity;

import com.veldalin.shici.R;

import m.query.manager.MQBinderManager;

public class PoemResultActivity$MQBinder<T extends PoemResultActivity> implements MQBinderManager.MQBinder<T> {

    /**
     * Every lookup searches container through source and casts the result to ProElement; a view
     * bound to another element type would throw here.
     */
    public void bind(m.query.main.MQManager $, m.query.manager.MQBinderManager.MQBinderSource source, Object container, T target){
        target.iv_avatar = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.iv_avatar);
        target.tv_name = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.tv_name);
        target.rl_main = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.rl_main);
        target.tv_day = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.tv_day);
        target.tv_week = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.tv_week);
        target.tv_date = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.tv_date);
        target.tv_desp = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.tv_desp);
        target.tv_title = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.tv_title);
        target.tv_content = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.tv_content);
        target.ll_login = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.ll_login);
        target.ll_not_login = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.ll_not_login);
        target.tv_desp_nl = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.tv_desp_nl);
        target.iv_img = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.iv_img);
    }

    @Override
    public void unBind(T target) {
        // Each field is reset to null in the same order as in bind.
        target.iv_avatar = null;
        target.tv_name = null;
        target.rl_main = null;
        target.tv_day = null;
        target.tv_week = null;
        target.tv_date = null;
        target.tv_desp = null;
        target.tv_title = null;
        target.tv_content = null;
        target.ll_login = null;
        target.ll_not_login = null;
        target.tv_desp_nl = null;
        target.iv_img = null;
    }
}
