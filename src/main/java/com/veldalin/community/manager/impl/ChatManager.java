/*
 * Wraps two authenticated chat API calls, sending a message and fetching a page of chat messages,
 * and turns their responses into listener callbacks. Each response passes two checks: the request
 * result, then the server's ResponseApiModel success flag. A server rejection passes its message
 * to callBackError, while a failed request calls callBackError without one. Only get hands a value
 * back; send reports success alone.
 */
package com.veldalin.community.manager.impl;

import com.veldalin.community.core.config.APIConfig;
import com.veldalin.community.manager.interfaces.IChatManager;
import com.veldalin.community.model.ChatMessageModel;
import com.veldalin.shici.manager.BaseManager;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.model.response.ResponseApiModel;

import java.util.HashMap;
import java.util.List;

import m.query.main.MQManager;

public class ChatManager extends BaseManager implements IChatManager {

    public ChatManager(MQManager manager) {
        super(manager);
    }

    @Override
    public void send(int toUserId, String content, final AsyncManagerListener asyncManagerListener) {
        String url = APIConfig.API_POST_CHAT_SEND;
        HashMap<String, String> requestData = new HashMap<String, String>();
        // The recipient ID is sent as its decimal string, e.g. 42 becomes "42".
        requestData.put("to_userid", "" + toUserId);
        requestData.put("content", content);

        authPost(url, requestData, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    ResponseApiModel responseApiModel = result.getResult(ResponseApiModel.class);
                    if (responseApiModel.isSuccess()) {
                        callBackSuccess(asyncManagerListener);
                    } else {
                        callBackError(asyncManagerListener, responseApiModel.getMessage());
                    }
                } else {
                    callBackError(asyncManagerListener);
                }
            }
        });
    }

    @Override
    public void get(int userid, int page, int pageSize, final AsyncManagerListener asyncManagerListener) {
        // The URL template is filled with userid, page and pageSize in that order.
        String url = $.util().str().format(APIConfig.API_GET_CHAT_LIST, userid, page, pageSize);

        authGet(url, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    ResponseApiModel responseApiModel = result.getResult(ResponseApiModel.class);
                    if (responseApiModel.isSuccess()) {
                        // Parses the response data into ChatMessageModel items, which become the
                        // result delivered to the caller's listener.
                        List<ChatMessageModel> chatMessageModels = responseApiModel.getDataList(ChatMessageModel.class);
                        callBackSuccessResult(asyncManagerListener, chatMessageModels);
                    } else {
                        callBackError(asyncManagerListener, responseApiModel.getMessage());
                    }
                } else {
                    callBackError(asyncManagerListener);
                }
            }
        });
    }
}
