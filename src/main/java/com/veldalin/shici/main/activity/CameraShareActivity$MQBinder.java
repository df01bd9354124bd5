/*
 * Wires seven ProElement fields of a CameraShareActivity to views in the given container and
 * clears them again. bind looks up each field by its resource id through source.findView, and
 * unBind sets the same seven fields back to null. The activity's handlers use these fields, so
 * bind has to run before any of them do.
 */
package com.veldalin.shici.main.activity;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CameraShareActivity$MQBinder<T extends CameraShareActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.viewCamera = (ProElement)source.findView($, container, R.id.view_camera);
        target.ivShan = (ProElement)source.findView($, container, R.id.iv_shan);
        target.ivBack = (ProElement)source.findView($, container, R.id.iv_back);
        target.rlNavBox = (ProElement)source.findView($, container, R.id.rl_nav_box);
        target.llActionXiangce = (ProElement)source.findView($, container, R.id.ll_action_xiangce);
        target.llActionFanzhuan = (ProElement)source.findView($, container, R.id.ll_action_fanzhuan);
        target.ivTakePhoto = (ProElement)source.findView($, container, R.id.iv_takephoto);
    }

    /**
     * Nulls the same fields bind filled, so the activity stops holding the views.
     */
    @Override
    public void unBind(T target) {
        target.viewCamera = null;
        target.ivShan = null;
        target.ivBack = null;
        target.rlNavBox = null;
        target.llActionXiangce = null;
        target.llActionFanzhuan = null;
        target.ivTakePhoto = null;
    }
}
