/*
 * Fetches search suggestions and hot keywords from the server, and keeps the local search history
 * as one space-joined string in the app properties manager. Every history method reads or writes
 * that single string through prop(). getHistorySearchKey parses it, and addHistorySearchKey
 * rebuilds and saves the whole list each time.
 */
package com.veldalin.shici.manager.main.impls;

import android.net.Uri;

import com.veldalin.shici.core.config.APIConfig;
import com.veldalin.shici.manager.BaseManager;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.app.interfaces.IAppPropManager;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.manager.main.interfaces.ISearchManager;
import com.veldalin.shici.model.response.SearchKeyModel;

import java.util.ArrayList;
import java.util.List;

import m.query.main.MQManager;

/** 搜索：热门关键词、输入联想（服务器），搜索历史保存在本机（以空格分隔的一个字符串，最近的在前）。 */
public class SearchManager extends BaseManager implements ISearchManager {

    /** 最多保存的历史条数 */
    static final int MAX_HISTORY = 10;

    public SearchManager(MQManager $) {
        super($);
    }

    /**
     * The keyword is URI-encoded before it is formatted into the API template, so spaces or
     * Chinese characters cannot break the request path.
     */
    @Override
    public void searchKeywords(String keyword, AsyncManagerListener listener) {
        get($.util().str().format(APIConfig.API_SEARCH_KEYWORDS, Uri.encode(keyword)), false, listener, SearchKeyModel.class, true);
    }

    @Override
    public void hotKeywords(AsyncManagerListener listener) {
        get(APIConfig.API_SEARCH_HOT, false, listener, SearchKeyModel.class, true);
    }

    /** 历史以空格分隔，所以含空格的搜索按词分别记下（第一个词在最前）；重复的关键词移到最前。 */
    @Override
    public void addHistorySearchKey(String key) {
        if (key == null || key.trim().isEmpty()) return;
        String[] words = key.trim().split("\\s+");
        List<String> keys = getHistorySearchKey();
        // Walking the words backwards and inserting each at index 0 leaves them at the front in
        // typed order. Example: history [a, b, c] with key "c d" gives [d, a, b, c], then [c, d,
        // a, b]. The remove call drops an older copy first, so no word appears twice.
        for (int i = words.length - 1; i >= 0; i--) {
            keys.remove(words[i]);
            keys.add(0, words[i]);
        }
        // Trims from the tail, the oldest end, until at most MAX_HISTORY words remain.
        while (keys.size() > MAX_HISTORY) {
            keys.remove(keys.size() - 1);
        }
        prop().setHistorySearchKey($.util().str().join(keys, " "));
    }

    @Override
    public List<String> getHistorySearchKey() {
        // A fresh ArrayList is returned so that callers such as addHistorySearchKey can remove
        // from it and insert into it. With no stored history it stays empty.
        List<String> keys = new ArrayList<>();
        String history = prop().getHistorySearchKey();
        if ($.util().str().isNotBlank(history)) {
            for (String key : history.trim().split("\\s+")) {
                keys.add(key);
            }
        }
        return keys;
    }

    @Override
    public void clearHistorySearchKey() {
        prop().removeHistorySearchKey();
    }

    /**
     * Looked up through ManagerFactory on each call rather than kept in a field.
     */
    IAppPropManager prop() {
        return ManagerFactory.instance($).createAppPropManager();
    }
}
