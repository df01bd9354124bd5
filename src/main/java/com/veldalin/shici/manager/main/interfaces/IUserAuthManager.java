/*
 * Mixes synchronous queries of the current login state, auth result and user info with
 * asynchronous login, token validation, registration, third-party login and profile updates, whose
 * results arrive through listeners.
 */
package com.veldalin.shici.manager.main.interfaces;

import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.model.response.AuthResultModel;
import com.veldalin.shici.model.response.UserModel;

/**
 * 用户登陆管理
 */
public interface IUserAuthManager {
    boolean isAuth();
    boolean checkAuth();
    boolean checkAuth(String message);
    void auth(String username,String password,AsyncManagerListener listener);
    void validToken(String token,AsyncManagerListener listener);
    void removeAuth();
    void userExist(String username,AsyncManagerListener listener);
    /**
     * Registration passes the password and its confirmation as separate arguments.
     */
    void register(String username,String password,String confirmPassword,String nickname,AsyncManagerListener listener);
    void getUserAuth(AsyncManagerListener listener);
    /**
     * Third-party login takes a platform type, openid, nickname and head image instead of a
     * password.
     */
    void authThird(String type,String openid,String nickname,String headimg,AsyncManagerListener listener);
    AuthResultModel getAuthResult();
    UserModel getUserInfo();
    void updateUserInfo(AsyncManagerListener listener);
    void updateUserInfo(boolean bind,AsyncManagerListener listener);
    /**
     * The avatar is passed as the URL of the already uploaded image.
     */
    void avatar(String avatarUrl,final AsyncManagerListener listener);
}
