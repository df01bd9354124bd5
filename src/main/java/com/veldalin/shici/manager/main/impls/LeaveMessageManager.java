package com.veldalin.shici.manager.main.impls;

import com.veldalin.shici.core.config.APIConfig;
import com.veldalin.shici.manager.BaseManager;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.manager.main.interfaces.ILeaveMessageManager;
import com.veldalin.shici.model.response.ResponseApiModel;

import java.util.HashMap;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

/**
 * 留言：空留言不发送；已登录时带上 token，未登录时匿名留言
 */
public class LeaveMessageManager extends BaseManager implements ILeaveMessageManager {

    public LeaveMessageManager(MQManager $) {
        super($);
    }

    @Override
    public void create(String content, final AsyncManagerListener listener) {
        if ($.util().str().isBlank(content)) {
            callBackError(listener, "请输入留言内容");
            return;
        }
        HashMap<String, String> body = new HashMap<>();
        body.put("content", content.trim());
        if (ManagerFactory.instance($).createUserAuthManager().isAuth()) {
            authPost(APIConfig.API_POST_LEAVE_MESSAGE_TOKEN, body, new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    if (result.isSuccess()) {
                        onResponse(result.getResult(ResponseApiModel.class), listener);
                    } else {
                        callBackError(listener, result.getMessage());
                    }
                }
            });
        } else {
            $.post(APIConfig.API_POST_LEAVE_MESSAGE, body, new MQHttpRequestManager.MQHttpRequestListener() {
                @Override
                public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                    onResponse(ResponseApiModel.create($, result.getResult()), listener);
                }

                @Override
                public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                    callBackError(listener);
                }
            });
        }
    }

    void onResponse(ResponseApiModel response, AsyncManagerListener listener) {
        if (response.isSuccess()) {
            callBackSuccess(listener, response.getMessage());
        } else {
            callBackError(listener, response.getMessage());
        }
    }
}
