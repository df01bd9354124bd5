/*
 * Binds BannerView's slider field: bind looks up the R.id.slider view in the given container and
 * casts it to ProElement, and unBind sets the field back to null.
 */
package com.veldalin.community.main.view;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class BannerView$MQBinder<T extends BannerView> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.slider = (ProElement) source.findView($, container, R.id.slider);
    }

    @Override
    public void unBind(T target) {
        target.slider = null;
    }

}
