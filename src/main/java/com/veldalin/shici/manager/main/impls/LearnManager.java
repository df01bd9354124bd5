/*
 * Submits one practice record and reads back a page of learning progress parsed as LearnInfoModel.
 * Both calls go through authPost and authGet.
 */
package com.veldalin.shici.manager.main.impls;

import com.veldalin.shici.core.config.APIConfig;
import com.veldalin.shici.manager.BaseManager;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.manager.main.interfaces.ILearnManager;
import com.veldalin.shici.model.request.LearnModel;
import com.veldalin.shici.model.response.LearnInfoModel;

import m.query.main.MQManager;

/** 学习记录：提交一次练习，分页读取学习进度（总时长、天数和记录）。都需要登录。 */
public class LearnManager extends BaseManager implements ILearnManager {

    public LearnManager(MQManager $) {
        super($);
    }

    @Override
    public void create(LearnModel model, AsyncManagerListener listener) {
        // model must not be null, since its toBody() supplies the form fields.
        authPost(APIConfig.API_LEARN_CREATE, model.toBody(), parse(listener, null, false));
    }

    @Override
    public void get(int page, int pageSize, AsyncManagerListener listener) {
        // The page and page size are formatted into the URL in that order.
        authGet($.util().str().format(APIConfig.API_LEARN_GET, page, pageSize), parse(listener, LearnInfoModel.class, false));
    }
}
