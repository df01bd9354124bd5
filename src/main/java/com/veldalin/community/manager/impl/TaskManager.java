/*
 * Reads and completes task-centre tasks through authorised requests. The three list getters differ
 * only in the ct value they pass to all. isFinished fetches every task (ct 0) and scans it for one
 * key. doThis reports a task done by its key, and the rating call is doThis with the rating key.
 */
package com.veldalin.community.manager.impl;

import com.veldalin.community.core.config.APIConfig;
import com.veldalin.community.manager.interfaces.ITaskManager;
import com.veldalin.community.model.TaskModel;
import com.veldalin.shici.manager.BaseManager;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;

import java.util.List;

import m.query.main.MQManager;

/** Task centre; ct: 1 daily, 2 new-user, 3 activity, 0 all. */
public class TaskManager extends BaseManager implements ITaskManager {

    /** Key of the "rate the app" task. */
    public static final String KEY_APP_STORE_RATING = "app_store_rating";

    public TaskManager(MQManager $) {
        super($);
    }

    @Override
    public void getDay(AsyncManagerListener listener) {
        all(1, listener);
    }

    @Override
    public void getNewUser(AsyncManagerListener listener) {
        all(2, listener);
    }

    @Override
    public void getActivity(AsyncManagerListener listener) {
        all(3, listener);
    }

    @Override
    public void goAppStoreRatingFinish(AsyncManagerListener listener) {
        doThis(KEY_APP_STORE_RATING, listener);
    }

    /** Success carries a Boolean: whether the task of that key is done. */
    @Override
    public void isFinished(final String key, final AsyncManagerListener listener) {
        // Wraps the caller's listener. An error is passed on with the server's message, and a
        // success is reduced to a single Boolean.
        all(0, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (!result.isSuccess()) {
                    callBackError(listener, result.getMessage());
                    return;
                }
                boolean finished = false;
                // The loop does not stop at a match, so if a key appears twice the last task wins.
                // With no match, or an empty list, the result stays false.
                for (Object item : result.getResult(List.class)) {
                    TaskModel task = (TaskModel) item;
                    if (key.equals(task.getKey())) {
                        finished = task.isFinished();
                    }
                }
                callBackSuccessResult(listener, finished);
            }
        });
    }

    /** Success carries the server's message (the score earned). */
    @Override
    public void doThis(String key, AsyncManagerListener listener) {
        authGet($.util().str().format(APIConfig.API_TASK_DO_THIS, key), parse(listener, null, false));
    }

    private void all(int ct, AsyncManagerListener listener) {
        // ct fills the task list URL, and the reply is read as TaskModel items.
        authGet($.util().str().format(APIConfig.API_TASK_ALL, ct), parse(listener, TaskModel.class, true));
    }
}
