/*
 * Declares asynchronous collection operations keyed by an object id and an integer type, with
 * paged listing; each result goes to an AsyncManagerListener instead of being returned.
 */
package com.veldalin.shici.manager.main.interfaces;

import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;

public interface ICollectionManager {
    void add(String objectId,int type,AsyncManagerListener listener);
    void remove(String objectId,int type,AsyncManagerListener listener);
    void remove(String objectId,AsyncManagerListener listener);
    void get(int type,int page,int pageSize,AsyncManagerListener listener);
    void exist(String objectId,int type,AsyncManagerListener listener);
}
