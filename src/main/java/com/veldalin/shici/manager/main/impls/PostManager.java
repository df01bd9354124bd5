/*
 * Requests poems and categories through request, which wraps each HTTP response in a
 * ResponseApiModel and hands it to a per-call DataParser. The parser's return value becomes the
 * success result. An API failure passes on the server's message, and a transport failure gives a
 * fixed network error. Category lists are cached per parent id as raw data text. shareKnowledge is
 * the only call that uses authPost instead of request.
 */
package com.veldalin.shici.manager.main.impls;

import android.net.Uri;

import com.veldalin.shici.core.config.APIConfig;
import com.veldalin.shici.manager.BaseManager;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.manager.main.interfaces.IPostManager;
import com.veldalin.shici.model.response.CategoryModel;
import com.veldalin.shici.model.response.PostModel;
import com.veldalin.shici.model.response.ResponseApiModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

/** 诗词与分类接口。分类列表按父 id 缓存服务器原文，每次都解析出新的列表，调用方可以随意改动。 */
public class PostManager extends BaseManager implements IPostManager {

    /**
     * Static, so every instance shares it; nothing in this class removes entries, and a fresh
     * fetch overwrites the entry for its parent id.
     */
    static Map<Integer, String> categoryCache = new HashMap<>();

    public PostManager(MQManager $) {
        super($);
    }

    /**
     * Turns a successful API response into the listener's result; request calls it only when
     * api.isSuccess() holds.
     */
    interface DataParser {
        Object parse(ResponseApiModel api);
    }

    void request(String url, final DataParser parser, final AsyncManagerListener listener) {
        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel api = ResponseApiModel.create($, result.getResult());
                if (api.isSuccess()) {
                    callBackSuccessResult(listener, parser.parse(api));
                } else {
                    callBackError(listener, api.getMessage());
                }
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener, "网络错误，请稍后再试");
            }
        });
    }

    @Override
    public void getCategoryInfo(int categoryId, AsyncManagerListener listener) {
        request($.util().str().format(APIConfig.API_POEM_CATEGORY_INFO, categoryId), api -> api.getData(CategoryModel.class), listener);
    }

    @Override
    public void getCategoriesByParentId(final int parentId, boolean useCache, final AsyncManagerListener listener) {
        // With useCache false the request is always made, and its result replaces the cached text.
        if (useCache && categoryCache.containsKey(parentId)) {
            // A new ResponseApiModel is filled with the cached text, so getDataList builds a fresh
            // list on each call.
            ResponseApiModel api = new ResponseApiModel($);
            api.setData(categoryCache.get(parentId));
            callBackSuccessResult(listener, api.getDataList(CategoryModel.class));
            return;
        }
        request($.util().str().format(APIConfig.API_POEM_CATEGORIES, parentId), api -> {
            // Runs only on API success, so a failed request never writes to the cache.
            categoryCache.put(parentId, api.getData());
            return api.getDataList(CategoryModel.class);
        }, listener);
    }

    @Override
    public void getPoemList(int categoryId, int page, int pageSize, AsyncManagerListener listener) {
        request($.util().str().format(APIConfig.API_POEM_LIST, categoryId, page, pageSize), api -> api.getDataList(PostModel.class), listener);
    }

    @Override
    public void getPostInfo(int postId, AsyncManagerListener listener) {
        // An empty hashcode is sent when none is given.
        getPostInfo(postId, "", listener);
    }

    @Override
    public void getPostInfo(int postId, String hashcode, AsyncManagerListener listener) {
        // Uri.encode escapes the hashcode for the URL; an empty string stays empty.
        request($.util().str().format(APIConfig.API_POEM_INFO, postId, Uri.encode(hashcode)), api -> api.getData(PostModel.class), listener);
    }

    @Override
    public void searchPoemList(String keyword, int page, int pageSize, AsyncManagerListener listener) {
        // A blank keyword is rejected before any request.
        if ($.util().str().isBlank(keyword)) {
            callBackError(listener, "请输入关键字");
            return;
        }
        // The keyword is trimmed before it is URL-encoded.
        request($.util().str().format(APIConfig.API_POEM_SEARCH, Uri.encode(keyword.trim()), page, pageSize), api -> api.getDataList(PostModel.class), listener);
    }

    /** 取一首诗按句拆开的列表（背诵、默写逐句练习用），同时存到 postModel 上。 */
    @Override
    public void getReciteList(final PostModel postModel, AsyncManagerListener listener) {
        // postModel must not be null, since its id is read while the URL is built.
        request($.util().str().format(APIConfig.API_POEM_RECITE_LIST, postModel.getId()), api -> {
            List<String> lines = api.getValueList(String.class);
            // The same list object is set on the post and returned to the listener, so both share
            // it.
            postModel.setReciteList(lines);
            return lines;
        }, listener);
    }

    @Override
    public void shareKnowledge(int pid, int imageType, String image, AsyncManagerListener listener) {
        HashMap<String, String> data = new HashMap<>();
        // A null image is sent as an empty string.
        data.put("image", image == null ? "" : image);
        authPost($.util().str().format(APIConfig.API_POEM_SHARE_KNOWLEDGE, pid, imageType), data, parse(listener, null, false));
    }
}
