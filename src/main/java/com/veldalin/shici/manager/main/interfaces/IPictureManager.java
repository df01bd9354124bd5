/*
 * One asynchronous picture fetch; the result reaches the caller only through the listener.
 */
package com.veldalin.shici.manager.main.interfaces;

import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;

public interface IPictureManager {
    /**
     * 获取最新图片
     *
     * @param listener
     */
    void get(AsyncManagerListener listener);
}
