/*
 * Fetches batches of home cards from the server and reports the card style stored in the app
 * settings.
 */
package com.veldalin.shici.manager.main.impls;

import com.veldalin.shici.core.config.APIConfig;
import com.veldalin.shici.manager.BaseManager;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.manager.main.interfaces.ICardManager;
import com.veldalin.shici.model.response.CardModel;
import com.veldalin.shici.model.response.CardStyleModel;

import m.query.main.MQManager;

/** 首页卡片：每次取一批卡片；登录后带上 token，服务器会标出已收藏的卡片。 */
public class CardManager extends BaseManager implements ICardManager {

    public CardManager(MQManager $) {
        super($);
    }

    /** 当前选中的卡片样式（1-10），没有选择时为 1 */
    @Override
    public int getCardStyle() {
        CardStyleModel cardStyle = ManagerFactory.instance($).createAppPropManager().getCardStyle();
        // With no saved style the result is 1; otherwise the saved model's id is returned as is.
        return cardStyle == null ? 1 : cardStyle.getId();
    }

    /**
     * Formats the batch size into the card endpoint and hands the request to BaseManager.get with
     * CardModel as the item type.
     */
    @Override
    public void get(int size, AsyncManagerListener listener) {
        get($.util().str().format(APIConfig.API_GET_CARDS, size), true, listener, CardModel.class, true);
    }
}
