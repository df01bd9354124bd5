/*
 * Fetches picture categories with one HTTP GET to APIConfig.API_GET_PICTURES and passes the
 * outcome to the listener. On success the response body is wrapped in a ResponseApiModel and its
 * data list is converted to PictureCategoryModel objects.
 */
package com.veldalin.shici.manager.main.impls;

import com.veldalin.shici.core.config.APIConfig;
import com.veldalin.shici.manager.BaseManager;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.manager.main.interfaces.IPictureManager;
import com.veldalin.shici.model.response.PictureCategoryModel;
import com.veldalin.shici.model.response.ResponseApiModel;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

public class PictureManager extends BaseManager implements IPictureManager {
    public PictureManager(MQManager $) {
        super($);
    }

    @Override
    public void get(final AsyncManagerListener listener) {
        $.get(APIConfig.API_GET_PICTURES, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                // The whole body string is wrapped first, and getDataList then turns its data into
                // a list of PictureCategoryModel items for callBackSuccessResult.
                ResponseApiModel api = ResponseApiModel.create($, result.getResult());
                callBackSuccessResult(listener, api.getDataList(PictureCategoryModel.class));
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                // Any HTTP failure reports an error with the generic MSG_NETWORK_ERROR message.
                callBackError(listener);
            }
        });
    }
}
