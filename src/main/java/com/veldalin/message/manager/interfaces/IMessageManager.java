/*
 * Declares the asynchronous message calls, each of which reports its outcome through the listener
 * passed in.
 */
package com.veldalin.message.manager.interfaces;

import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;

import java.util.List;

/**
 * 消息管理：未读数、回复我的消息列表、标记已读
 */
public interface IMessageManager {
    /**
     * 结果为 Integer
     */
    void notReadCount(AsyncManagerListener listener);

    /**
     * 结果为 List&lt;MessageModel&gt;
     */
    void get(int page, int pageSize, AsyncManagerListener listener);

    /**
     * Marks the messages with the given ids as read.
     */
    void read(List<Integer> ids, AsyncManagerListener listener);
}
