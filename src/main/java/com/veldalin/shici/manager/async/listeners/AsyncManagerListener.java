/*
 * Callback that receives an AsyncManagerResult when a manager operation finishes.
 */
package com.veldalin.shici.manager.async.listeners;

import com.veldalin.shici.manager.async.AsyncManagerResult;

public interface AsyncManagerListener {

    void onResult(AsyncManagerResult result);
}
