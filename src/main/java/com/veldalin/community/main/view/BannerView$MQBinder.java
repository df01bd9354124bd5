package com.veldalin.community.main.view;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Fills and clears the slider field of a BannerView.
 */
public class BannerView$MQBinder<T extends BannerView> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager mq, MQBinderManager.MQBinderSource source, Object bindView, T viewHolder) {
        viewHolder.slider = (ProElement) source.findView(mq, bindView, R.id.slider);
    }

    @Override
    public void unBind(T viewHolder) {
        // Dropping the reference lets the bound view be released.
        viewHolder.slider = null;
    }

}
