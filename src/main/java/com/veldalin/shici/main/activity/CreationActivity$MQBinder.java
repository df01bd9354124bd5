/*
 * Binds the six ProElement fields of a CreationActivity by resource id, and unBind sets the same
 * six back to null. The activity's ivPic, llPoemContent and tvFrom fields are not touched here;
 * the activity looks them up inside the card layout it inflates. bind must run before onInit uses
 * these fields.
 */
package com.veldalin.shici.main.activity;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CreationActivity$MQBinder<T extends CreationActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.llCard = (ProElement)source.findView($, container, R.id.ll_card);
        target.llSelectFont = (ProElement)source.findView($, container, R.id.ll_select_font);
        target.llSelectStyle = (ProElement)source.findView($, container, R.id.ll_select_style);
        target.llSelectPicture = (ProElement)source.findView($, container, R.id.ll_select_picture);
        target.llCreation = (ProElement)source.findView($, container, R.id.ll_creation);
        target.rlSaveSuccess = (ProElement)source.findView($, container, R.id.rl_save_success);
    }

    @Override
    public void unBind(T target) {
        target.llCard = null;
        target.llSelectFont = null;
        target.llSelectStyle = null;
        target.llSelectPicture = null;
        target.llCreation = null;
        target.rlSaveSuccess = null;
    }
}
