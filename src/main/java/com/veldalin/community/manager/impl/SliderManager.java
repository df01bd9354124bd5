package com.veldalin.community.manager.impl;

import com.veldalin.community.core.config.APIConfig;
import com.veldalin.community.manager.interfaces.ISliderManager;
import com.veldalin.community.model.SliderModel;
import com.veldalin.shici.manager.BaseManager;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.model.response.ResponseApiModel;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

/** Banner items of one position (List of SliderModel). */
public class SliderManager extends BaseManager implements ISliderManager {

    public SliderManager(MQManager $) {
        super($);
    }

    @Override
    public void getSlider(int position, final AsyncManagerListener listener) {
        $.get($.util().str().format(APIConfig.API_SLIDER, position), new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult response) {
                ResponseApiModel model = ResponseApiModel.create($, response.getResult());
                if (model.isSuccess()) {
                    callBackSuccessResult(listener, model.getDataList(SliderModel.class));
                } else {
                    callBackError(listener, model.getMessage());
                }
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult response) {
                callBackError(listener);
            }
        });
    }
}
