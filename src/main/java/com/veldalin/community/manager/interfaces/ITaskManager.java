/*
 * Declares task calls: fetch daily, new-user and activity tasks, mark the rating task finished,
 * and check or complete a task by key.
 */
package com.veldalin.community.manager.interfaces;

import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;

public interface ITaskManager {
    void getDay(AsyncManagerListener listener);

    void getNewUser(AsyncManagerListener listener);

    void getActivity(AsyncManagerListener listener);

    void goAppStoreRatingFinish(AsyncManagerListener listener);

    void isFinished(String key, AsyncManagerListener listener);

    void doThis(String key, AsyncManagerListener listener);
}
