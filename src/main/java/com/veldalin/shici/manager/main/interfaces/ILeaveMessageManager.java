/*
 * Submits one text content asynchronously, reporting the outcome through a listener.
 */
package com.veldalin.shici.manager.main.interfaces;

import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;

public interface ILeaveMessageManager {
    void create(String content,AsyncManagerListener listener);
}
