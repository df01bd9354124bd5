/*
 * Binder that assigns the five ProElement view fields of a PoemMyCollectionActivity from their
 * layout ids and later nulls them; bind has to run before onInit reads those fields.
 */
package com.veldalin.shici.main.activity;

import com.veldalin.shici.R;

import m.query.manager.MQBinderManager;

public class PoemMyCollectionActivity$MQBinder<T extends PoemMyCollectionActivity> implements MQBinderManager.MQBinder<T> {

    /**
     * Each lookup goes through source inside container and is cast to ProElement, so a view of
     * another element type fails the cast.
     */
    public void bind(m.query.main.MQManager $, m.query.manager.MQBinderManager.MQBinderSource source, Object container, T target){
        target.iv_pic = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.iv_pic);
        target.tv_title = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.tv_title);
        target.tv_desc = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.tv_desc);
        target.rv_poem_list = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.rv_poem_list);
        target.iv_Back = (com.veldalin.shici.main.ProElement) source.findView($, container, R.id.iv_Back);
    }

    @Override
    public void unBind(T target) {
        // Clears the same five fields bind set, releasing the activity's view references.
        target.iv_pic = null;
        target.tv_title = null;
        target.tv_desc = null;
        target.rv_poem_list = null;
        target.iv_Back = null;
    }
}
