package com.veldalin.shici.manager.main.impls;

import com.veldalin.shici.core.config.APIConfig;
import com.veldalin.shici.manager.BaseManager;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.manager.main.interfaces.ILearnManager;
import com.veldalin.shici.model.request.LearnModel;
import com.veldalin.shici.model.response.LearnInfoModel;
import com.veldalin.shici.model.response.ResponseApiModel;

import m.query.main.MQManager;

/** 学习记录：提交一次练习，分页读取学习进度（总时长、天数和记录）。都需要登录。 */
public class LearnManager extends BaseManager implements ILearnManager {

    public LearnManager(MQManager $) {
        super($);
    }

    @Override
    public void create(LearnModel model, final AsyncManagerListener listener) {
        authPost(APIConfig.API_LEARN_CREATE, model.toBody(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    ResponseApiModel api = result.getResult(ResponseApiModel.class);
                    if (api.isSuccess())
                        callBackSuccess(listener, api.getMessage());
                    else
                        callBackError(listener, api.getMessage());
                } else
                    callBackError(listener, result.getMessage());
            }
        });
    }

    @Override
    public void get(int page, int pageSize, final AsyncManagerListener listener) {
        authGet($.util().str().format(APIConfig.API_LEARN_GET, page, pageSize), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    ResponseApiModel api = result.getResult(ResponseApiModel.class);
                    if (api.isSuccess())
                        callBackSuccessResult(listener, api.getData(LearnInfoModel.class));
                    else
                        callBackError(listener, api.getMessage());
                } else
                    callBackError(listener, result.getMessage());
            }
        });
    }
}
