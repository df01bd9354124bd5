/*
 * Declares the calls that UserManager implements. getUserLevels alone returns its value directly;
 * in UserManager it falls back to a built-in list until initUserLevels succeeds.
 */
package com.veldalin.community.manager.interfaces;

import com.veldalin.community.model.UserLevelModel;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;

import java.util.List;

public interface IUserManager {
    void initUserLevels(AsyncManagerListener listener);

    List<UserLevelModel> getUserLevels();

    void datas(AsyncManagerListener listener);

    void follow(int userid, AsyncManagerListener listener);

    void isFollow(int userid, AsyncManagerListener listener);

    void follows(int userId, int page, int pageSize, AsyncManagerListener listener);

    void fans(int userId, int page, int pageSize, AsyncManagerListener listener);

}
