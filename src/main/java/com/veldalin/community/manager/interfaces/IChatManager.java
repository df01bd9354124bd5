/*
 * Declares chat calls: fetch a page of the conversation with toUserid, or send content to that
 * user; results arrive through the listener.
 */
package com.veldalin.community.manager.interfaces;

import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;

public interface IChatManager {
    void get(int toUserid, int page, int pageSize, AsyncManagerListener listener);

    void send(int toUserid, String content, AsyncManagerListener listener);
}
