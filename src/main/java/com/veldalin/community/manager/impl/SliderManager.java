/*
 * Fetches the banner items of one position: getSlider formats the position into the slider URL,
 * and BaseManager's get reads the reply as SliderModel items for the listener.
 */
package com.veldalin.community.manager.impl;

import com.veldalin.community.core.config.APIConfig;
import com.veldalin.community.manager.interfaces.ISliderManager;
import com.veldalin.community.model.SliderModel;
import com.veldalin.shici.manager.BaseManager;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;

import m.query.main.MQManager;

/** Banner items of one position (List of SliderModel). */
public class SliderManager extends BaseManager implements ISliderManager {

    public SliderManager(MQManager $) {
        super($);
    }

    @Override
    public void getSlider(int position, AsyncManagerListener listener) {
        get($.util().str().format(APIConfig.API_SLIDER, position), false, listener, SliderModel.class, true);
    }
}
