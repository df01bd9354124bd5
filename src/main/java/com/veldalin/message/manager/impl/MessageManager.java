/*
 * Fetches the signed-in user's reply messages from the message endpoints in APIConfig, using
 * BaseManager's authGet, which fills the {TOKEN} placeholder. notReadCount reads the response
 * itself: it reports an error if the request fails, if the API reports failure, or if the data
 * field isn't an integer, and otherwise passes the count on as an Integer. get and read only
 * format their arguments into the URL and leave parsing to BaseManager.parse.
 */
package com.veldalin.message.manager.impl;

import android.text.TextUtils;

import com.veldalin.message.manager.interfaces.IMessageManager;
import com.veldalin.message.model.MessageModel;
import com.veldalin.shici.core.config.APIConfig;
import com.veldalin.shici.manager.BaseManager;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.model.response.ResponseApiModel;

import java.util.List;

import m.query.main.MQManager;

public class MessageManager extends BaseManager implements IMessageManager {

    public MessageManager(MQManager $) {
        super($);
    }

    @Override
    public void notReadCount(final AsyncManagerListener listener) {
        authGet(APIConfig.API_MESSAGE_NOT_READ_COUNT, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (!result.isSuccess()) {
                    callBackError(listener, result.getMessage());
                    return;
                }
                ResponseApiModel response = result.getResult(ResponseApiModel.class);
                if (!response.isSuccess()) {
                    callBackError(listener, response.getMessage());
                    return;
                }
                try {
                    // Data such as " 3 " yields 3; null or non-numeric data throws here and is
                    // reported as an error carrying the API's message.
                    callBackSuccessResult(listener, Integer.parseInt(response.getData().trim()));
                } catch (Exception e) {
                    callBackError(listener, response.getMessage());
                }
            }
        });
    }

    @Override
    public void get(int page, int pageSize, AsyncManagerListener listener) {
        // page fills {0} and pageSize fills {1}; parse is given MessageModel so the result is a
        // list of messages.
        authGet($.util().str().format(APIConfig.API_MESSAGE_LIST, page, pageSize), parse(listener, MessageModel.class, true));
    }

    @Override
    public void read(List<Integer> ids, AsyncManagerListener listener) {
        // ids [4, 9] become "4,9" in the ids parameter; an empty list gives an empty value.
        authGet($.util().str().format(APIConfig.API_MESSAGE_READ, TextUtils.join(",", ids)), parse(listener, null, false));
    }
}
