/*
 * Adds, removes, lists and checks collection entries on the server, each through authGet with the
 * object id and type formatted into the URL. Both add and remove methods share send, which passes
 * the response to parse with no result type. get parses CollectionModel items. exist unwraps the
 * ResponseApiModel itself to turn its data into a Boolean.
 */
package com.veldalin.shici.manager.main.impls;

import com.veldalin.shici.core.config.APIConfig;
import com.veldalin.shici.manager.BaseManager;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.manager.main.interfaces.ICollectionManager;
import com.veldalin.shici.model.response.CollectionModel;
import com.veldalin.shici.model.response.ResponseApiModel;

import m.query.main.MQManager;

/** 收藏（需要登录）。type：1 诗词，2 卡片，3 社区帖子。 */
public class CollectionManager extends BaseManager implements ICollectionManager {

    public CollectionManager(MQManager $) {
        super($);
    }

    @Override
    public void add(String objectId, int type, AsyncManagerListener listener) {
        send($.util().str().format(APIConfig.API_COLLECTION_ADD, objectId, type), listener);
    }

    @Override
    public void remove(String objectId, int type, AsyncManagerListener listener) {
        send($.util().str().format(APIConfig.API_COLLECTION_REMOVE, objectId, type), listener);
    }

    /** 删除该对象的所有类型的收藏 */
    @Override
    public void remove(String objectId, AsyncManagerListener listener) {
        // Formats 0 into the type position of the same remove endpoint used by the three-argument
        // remove.
        send($.util().str().format(APIConfig.API_COLLECTION_REMOVE, objectId, 0), listener);
    }

    @Override
    public void get(int type, int page, int pageSize, AsyncManagerListener listener) {
        authGet($.util().str().format(APIConfig.API_COLLECTION_GET, type, page, pageSize), parse(listener, CollectionModel.class, true));
    }

    /** 结果为 Boolean：是否已经收藏 */
    @Override
    public void exist(String objectId, int type, final AsyncManagerListener listener) {
        authGet($.util().str().format(APIConfig.API_COLLECTION_EXIST, objectId, type), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                // If the request itself failed, api stays null and the else branch reports the
                // request's own message; if the API reports failure, the server's message is used.
                ResponseApiModel api = result.isSuccess() ? result.getResult(ResponseApiModel.class) : null;
                if (api != null && api.isSuccess()) {
                    // Data of "1" or "true" means collected; anything else, including null or "0",
                    // gives false.
                    callBackSuccessResult(listener, "1".equals(api.getData()) || "true".equals(api.getData()));
                } else {
                    callBackError(listener, api != null ? api.getMessage() : result.getMessage());
                }
            }
        });
    }

    /** 成功与失败都带上服务器的消息 */
    void send(String url, AsyncManagerListener listener) {
        authGet(url, parse(listener, null, false));
    }
}
