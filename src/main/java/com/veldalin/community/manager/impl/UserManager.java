/*
 * Sends the user requests: level definitions, the signed-in user's data, following a user,
 * checking follow state, and paging through a user's follows or fans. Each call runs an HTTP GET,
 * either plain through $ or with authGet, reads the body as a ResponseApiModel, and answers the
 * caller's listener with callBackSuccess, callBackSuccessResult or callBackError. The only kept
 * state is the level list: initUserLevels fills it from the server, and getUserLevels otherwise
 * builds it from a fixed list.
 */
package com.veldalin.community.manager.impl;

import com.veldalin.community.core.config.APIConfig;
import com.veldalin.community.manager.interfaces.IUserManager;
import com.veldalin.community.model.UserCenterModel;
import com.veldalin.community.model.UserDataModel;
import com.veldalin.community.model.UserFollowModel;
import com.veldalin.community.model.UserLevelModel;
import com.veldalin.shici.manager.BaseManager;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.model.response.ResponseApiModel;

import java.util.List;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

public class UserManager extends BaseManager implements IUserManager {
    public UserManager(MQManager $) {
        super($);
    }

    /**
     * Shared by initUserLevels and getUserLevels; null until either sets it, and a later
     * successful initUserLevels replaces whatever is there.
     */
    List<UserLevelModel> currLevels;

    @Override
    public void initUserLevels(final AsyncManagerListener listener) {

        // Requested without a token. A failed request and a response with isSuccess() false both
        // end in callBackError without a message, and currLevels is left unchanged.
        this.$.get(APIConfig.API_GET_USERLEVEL, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult response) {
                ResponseApiModel model = ResponseApiModel.create(UserManager.this.$, response.getResult());
                if (model.isSuccess()) {
                    // Stored before the callback, so a listener that calls getUserLevels already
                    // gets the server list.
                    UserManager.this.currLevels = model.getDataList(UserLevelModel.class);
                    callBackSuccessResult(listener, currLevels);

                } else callBackError(listener);
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult response) {
                callBackError(listener);

            }
        });
    }

    @Override
    public List<UserLevelModel> getUserLevels() {
        // Fallback when initUserLevels has not succeeded: eight levels with contiguous score
        // bands, 0-500, 501-1000 and so on up to 6001-8000, then a last band from 8001 with
        // max_score -1. The parsed list is kept in currLevels, so the JSON is parsed only once.
        if (this.currLevels == null) {
            this.currLevels = $.util().json().parseList(UserLevelModel.class,
                    "[{\"id\":1,\"level\":1,\"name\":\"童生\",\"description\":\"忙趁东风放纸鸢\",\"min_score\":0,\"max_score\":500},{\"id\":2,\"level\":2,\"name\":\"秀才\",\"description\":\"熟读深思子自知\",\"min_score\":501,\"max_score\":1000},{\"id\":3,\"level\":3,\"name\":\"举人\",\"description\":\"大鹏一日同风起\",\"min_score\":1001,\"max_score\":2000},{\"id\":4,\"level\":4,\"name\":\"贡士\",\"description\":\"池恩塔下提名出\",\"min_score\":2001,\"max_score\":3000},{\"id\":5,\"level\":5,\"name\":\"进士\",\"description\":\"天下谁人不识君\",\"min_score\":3001,\"max_score\":4500},{\"id\":6,\"level\":6,\"name\":\"探花\",\"description\":\"检点芳丛饮数杯\",\"min_score\":4501,\"max_score\":6000},{\"id\":7,\"level\":7,\"name\":\"榜眼\",\"description\":\"一片丹心报天子\",\"min_score\":6001,\"max_score\":8000},{\"id\":8,\"level\":8,\"name\":\"状元\",\"description\":\"春风得意马蹄疾\",\"min_score\":8001,\"max_score\":-1}]");
        }
        return currLevels;
    }

    @Override
    public void datas(final AsyncManagerListener listener) {

        // Two failure levels: if the request fails, result's message goes to callBackError; if the
        // server answers with isSuccess() false, the server's message goes instead. On success the
        // data is parsed as a UserDataModel.
        this.authGet(APIConfig.API_GET_USERDATA, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    ResponseApiModel response = result.getResult(ResponseApiModel.class);
                    if (response.isSuccess()) {
                        callBackSuccessResult(listener, response.getData(UserDataModel.class));

                    } else
                        callBackError(listener, response.getMessage());
                } else
                    callBackError(listener, result.getMessage());
            }
        });
    }


    @Override
    public void follow(int userid, final AsyncManagerListener listener) {
        // Rejects following one's own id before any request is sent, passing a fixed error message
        // and returning. Because && short-circuits, getUserInfo() is reached only when isAuth() is
        // true.
        if (ManagerFactory.instance(this.$).createUserAuthManager().isAuth() &&
                userid == ManagerFactory.instance(this.$).createUserAuthManager().getUserInfo().getId()) {
            callBackError(listener, "不能关注自己");
            return;
        }
        // On success the listener gets callBackSuccess with no data; errors are split the same way
        // as in datas.
        authGet($.util().str().format(APIConfig.API_GET_USER_FOLLOW, userid), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    ResponseApiModel response = result.getResult(ResponseApiModel.class);
                    if (response.isSuccess()) {
                        callBackSuccess(listener);

                    } else
                        callBackError(listener, response.getMessage());
                } else
                    callBackError(listener, result.getMessage());
            }
        });
    }

    @Override
    public void isFollow(int userid, final AsyncManagerListener listener) {
        // No self-check here, unlike follow; the response data is parsed as a UserFollowModel.
        authGet($.util().str().format(APIConfig.API_GET_USER_ISFOLLOW, userid), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    ResponseApiModel response = result.getResult(ResponseApiModel.class);
                    if (response.isSuccess()) {
                        callBackSuccessResult(listener, response.getData(UserFollowModel.class));

                    } else
                        callBackError(listener, response.getMessage());
                } else
                    callBackError(listener, result.getMessage());
            }
        });
    }

    /**
     * follows and fans differ only in the endpoint; both format userId, page and pageSize into it
     * and defer to userlist.
     */
    @Override
    public void follows(int userId, int page, int pageSize, final AsyncManagerListener listener) {
        String url = $.util().str().format(APIConfig.API_GET_USER_FOLLOWS, userId, page, pageSize);
        userlist(url, listener);
    }

    @Override
    public void fans(int userId, int page, int pageSize, final AsyncManagerListener listener) {
        String url = $.util().str().format(APIConfig.API_GET_USER_FANS, userId, page, pageSize);
        userlist(url, listener);
    }

    private void userlist(String url, final AsyncManagerListener listener) {
        if (ManagerFactory.instance(this.$).createUserAuthManager().isAuth()) {
            // Signed-in path. The suffix starts with '&', so the formatted URL must already carry
            // a query string; the {TOKEN} placeholder text is passed to authGet as is. Results are
            // parsed as a list of UserCenterModel.
            this.authGet(url + "&token={TOKEN}", new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    if (result.isSuccess()) {
                        ResponseApiModel response = result.getResult(ResponseApiModel.class);
                        if (response.isSuccess()) {
                            callBackSuccessResult(listener, response.getDataList(UserCenterModel.class));

                        } else
                            callBackError(listener, response.getMessage());
                    } else
                        callBackError(listener, result.getMessage());
                }
            });
        } else {
            // Signed-out path without a token: a server-side failure forwards the response
            // message, while a failed request calls callBackError with no message.
            this.$.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
                @Override
                public void onSuccess(MQHttpRequestManager.MQHttpResult response) {
                    ResponseApiModel model = ResponseApiModel.create(UserManager.this.$, response.getResult());
                    if (model.isSuccess()) {
                        callBackSuccessResult(listener, model.getDataList(UserCenterModel.class));

                    } else callBackError(listener, model.getMessage());
                }

                @Override
                public void onFailure(MQHttpRequestManager.MQHttpResult response) {
                    callBackError(listener);
                }
            });
        }
    }
}
