package com.veldalin.shici.manager.main.impls;

import com.veldalin.shici.core.config.APIConfig;
import com.veldalin.shici.manager.BaseManager;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.manager.main.interfaces.ICardManager;
import com.veldalin.shici.model.response.CardModel;
import com.veldalin.shici.model.response.CardStyleModel;
import com.veldalin.shici.model.response.ResponseApiModel;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

/** 首页卡片：每次取一批卡片；登录后带上 token，服务器会标出已收藏的卡片。 */
public class CardManager extends BaseManager implements ICardManager {

    public CardManager(MQManager $) {
        super($);
    }

    /** 当前选中的卡片样式（1-10），没有选择时为 1 */
    @Override
    public int getCardStyle() {
        CardStyleModel cardStyle = ManagerFactory.instance($).createAppPropManager().getCardStyle();
        return cardStyle == null ? 1 : cardStyle.getId();
    }

    @Override
    public void get(int size, final AsyncManagerListener listener) {
        String url = $.util().str().format(APIConfig.API_GET_CARDS, size);
        if (ManagerFactory.instance($).createUserAuthManager().isAuth()) {
            authGet(url + "&token={TOKEN}", new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    if (result.isSuccess()) {
                        onCards(result.getResult(ResponseApiModel.class), listener);
                    } else {
                        callBackError(listener, result.getMessage());
                    }
                }
            });
        } else {
            $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
                @Override
                public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                    onCards(ResponseApiModel.create($, result.getResult()), listener);
                }

                @Override
                public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                    callBackError(listener);
                }
            });
        }
    }

    void onCards(ResponseApiModel api, AsyncManagerListener listener) {
        if (api.isSuccess()) {
            callBackSuccessResult(listener, api.getDataList(CardModel.class));
        } else {
            callBackError(listener, api.getMessage());
        }
    }
}
