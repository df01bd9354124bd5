/*
 * Pairs two asynchronous keyword queries reported through listeners with synchronous add, read and
 * clear calls for search history.
 */
package com.veldalin.shici.manager.main.interfaces;

import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;

import java.util.List;

public interface ISearchManager {
    void searchKeywords(String keyword,AsyncManagerListener listener);
    void hotKeywords(AsyncManagerListener listener);

    void addHistorySearchKey(String key);
    List<String> getHistorySearchKey();
    void clearHistorySearchKey();
}
