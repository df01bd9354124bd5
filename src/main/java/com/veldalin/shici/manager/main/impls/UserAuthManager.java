/*
 * Keeps the signed-in user's session in step with the server: password and third-party sign-in,
 * token checking and refreshing, registration, account lookup, avatar and profile updates. Each
 * network call goes through `$` post or get, parses the body with ResponseApiModel, and answers
 * the caller's AsyncManagerListener through the base-class callBack helpers. The shared state is
 * the current AuthResultModel held by the app-prop manager. Sign-in stores it, a token refresh or
 * profile update replaces one part of it, and removal clears it. Push alias binding follows these
 * changes: it binds after sign-in with a user or after a profile update, and unbinds on removal
 * when a user is present.
 */
package com.veldalin.shici.manager.main.impls;

import com.veldalin.shici.core.common.MatchHelper;
import com.veldalin.shici.core.config.APIConfig;
import com.veldalin.shici.main.activity.LoginActivity;
import com.veldalin.shici.manager.BaseManager;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.manager.main.interfaces.IUserAuthManager;
import com.veldalin.shici.model.request.ThirdAuthModel;
import com.veldalin.shici.model.request.UserRegisterModel;
import com.veldalin.shici.model.response.AuthResultModel;
import com.veldalin.shici.model.response.ResponseApiModel;
import com.veldalin.shici.model.response.UserAuthModel;
import com.veldalin.shici.model.response.UserModel;
import com.veldalin.shici.sdk.push.JMPushManager;

import java.util.HashMap;
import java.util.Set;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

import org.json.JSONObject;

/**
 * The readers, isAuth, checkAuth and removeAuth act on the stored session at once. The other
 * operations answer through the listener, either straight away when a local check fails or after
 * the request returns.
 */
public class UserAuthManager extends BaseManager implements IUserAuthManager {

    public UserAuthManager(MQManager $) {
        // `$` is handed to BaseManager and is then used here for requests, string and JSON
        // utilities, toasts and opening the login screen.
        super($);
    }

    @Override
    public void auth(String username, String password, final AsyncManagerListener listener) {
        // The account is checked before the password, so input that fails both checks gets only
        // the account message and no request is sent.
        if (MatchHelper.validateAccount(username)) {
            if (MatchHelper.validatePassword(password)) {
                // Sent as an encoded form in the body, so the password stays out of the URL
                HashMap<String, String> form = new HashMap<>();
                form.put("username", username);
                form.put("password", password);
                // The app's channel is sent along with the credentials, as it is in third-party
                // sign-in.
                form.put("channel", ManagerFactory.instance($).createAppManager().channel());
                $.post(APIConfig.API_AUTH, form, new MQHttpRequestManager.MQHttpRequestListener() {
                    @Override
                    public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                        // A transport success can still carry a server refusal, so isSuccess
                        // decides between storing the session and passing on the server's message.
                        ResponseApiModel responseApiModel = ResponseApiModel.create($, result.getResult());
                        if (responseApiModel.isSuccess()) {
                            AuthResultModel authModel = responseApiModel.getData(AuthResultModel.class);
                            // The session is stored before the listener runs, so a listener that
                            // calls isAuth or getAuthResult already sees the new sign-in.
                            onAuthSuccess(authModel);
                            callBackSuccessResult(listener, authModel);
                        } else {
                            callBackError(listener, responseApiModel.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                        // A transport failure is reported as an error with no message of its own,
                        // unlike a server refusal, which forwards the server's message.
                        callBackError(listener);
                    }
                });
            } else {
                callBackError(listener, "密码格式不正确");
            }
        } else {
            callBackError(listener, "手机号或邮箱格式不正确");
        }
    }

    @Override
    public void authThird(String type, String openid, String nickname, String headimg, final AsyncManagerListener listener) {
        // The openid argument is stored in the unionid field, type is sent as third_party, and sex
        // is fixed at 0 for every third-party sign-in.
        ThirdAuthModel model = new ThirdAuthModel($);
        model.setUnionid(openid);
        model.setNickname(nickname);
        model.setAvatar(headimg);
        model.setChannel(ManagerFactory.instance($).createAppManager().channel());
        model.setSex(0);
        model.setThird_party(type);
        $.post(APIConfig.API_POST_THIRDAUTH, model.toBody(), new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel responseApiModel = ResponseApiModel.create($, result.getResult());
                if (responseApiModel.isSuccess()){
                    AuthResultModel authModel = responseApiModel.getData(AuthResultModel.class);
                    // Same order as in auth: the session is saved and push is bound before the
                    // listener gets the AuthResultModel.
                    onAuthSuccess(authModel);
                    callBackSuccessResult(listener,authModel);
                }else{
                    callBackError(listener,responseApiModel.getMessage());
                }
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }
        });
    }

    @Override
    public void getUserAuth(final AsyncManagerListener listener) {
        // On success the listener receives a UserAuthModel. For example, a stored token that is
        // not due and that the server accepts is returned unchanged; a rejected or due token leads
        // to a refresh instead.
        final AuthResultModel authResultModel = ManagerFactory.instance($).createAppPropManager().getCurrentAuthResult();
        if (authResultModel != null) {
            // Expired tokens are refreshed directly; otherwise the token is validated first and refreshed if rejected
            if (authResultModel.isAuthDue()) {
                onRefreshToken(authResultModel.getUserAuth(), listener);
            } else {
                validToken(authResultModel.getUserAuth().getToken(), new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        if (result.isSuccess()) {
                            callBackSuccessResult(listener, authResultModel.getUserAuth());
                        } else {
                            onRefreshToken(authResultModel.getUserAuth(), listener);
                        }
                    }
                });
            }
        } else {
            // A missing session is a warning rather than an error; updateUserInfo turns any
            // non-success here into an error carrying this message.
            callBackWarning(listener, "您还没有绑定账号");
        }
    }

    void onRefreshToken(UserAuthModel userAuthModel, final AsyncManagerListener listener) {
        // This has three outcomes. Success returns the refreshed auth, a network warning keeps the
        // session, and a server refusal signs the user out.
        refreshToken(userAuthModel.getToken(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    // refreshToken only signals success, so the new token is read back from the
                    // store, where onRefreshTokenSuccess has just written it.
                    UserAuthModel newModel = getAuthResult().getUserAuth();
                    callBackSuccessResult(listener, newModel);
                } else if (result.isWarning()) {
                    // The server was not reached: the sign-in stays for the next try
                    callBackError(listener, result.getMessage());
                } else {
                    // Only a server refusal of the refresh ends up here; the stored session is
                    // cleared and push is unbound before the caller is told to sign in again.
                    onRemoveAuth();
                    callBackError(listener, "账号已经过期，请重新绑定！");
                }
            }
        });
    }

    @Override
    public UserModel getUserInfo() {
        // Returns null when nobody is signed in; otherwise it returns the user cached with the
        // session, with no request made.
        AuthResultModel result = ManagerFactory.instance($).createAppPropManager().getCurrentAuthResult();
        if (result != null) {
            return result.getUser();
        }
        return null;
    }

    @Override
    public AuthResultModel getAuthResult() {
        return ManagerFactory.instance($).createAppPropManager().getCurrentAuthResult();
    }

    @Override
    public void updateUserInfo(final boolean bind, final AsyncManagerListener listener) {
        // Going through getUserAuth first means the profile request uses a token that has been
        // checked or refreshed, never just the stored one.
        getUserAuth(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    UserAuthModel userAuthModel = result.getResult(UserAuthModel.class);
                    String token = userAuthModel.getToken();
                    String thirdParty = getAuthResult().getThirdType();
                    // Both the token and the stored third-party type are formatted into the URL,
                    // so the request is a plain GET with no body.
                    String url = $.util().str().format(APIConfig.API_UPDATE_USERINFO, token, thirdParty);
                    $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
                        @Override
                        public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                            ResponseApiModel responseApiModel = ResponseApiModel.create($, result.getResult());
                            if (responseApiModel.isSuccess()) {
                                UserModel userModel = responseApiModel.getData(UserModel.class);
                                // With bind set, the push alias is bound here, before the new user
                                // is stored.
                                if (bind) {
                                    JMPushManager.instance($).bind(new JMPushManager.OnAliasListener() {
                                        @Override
                                        public void onSuccess(Set<String> alias) {

                                        }

                                        @Override
                                        public void onFail(Set<String> alias) {

                                        }
                                    });
                                }
                                // The fresh user is merged into the stored session before the
                                // listener receives it.
                                onUpdateUserInfo(userModel);
                                callBackSuccessResult(listener, userModel);
                            } else {
                                callBackError(listener, responseApiModel.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                            callBackError(listener);
                        }
                    });
                } else {
                    callBackError(listener, result.getMessage());
                }
            }
        });
    }

    @Override
    public void updateUserInfo(final AsyncManagerListener listener) {
        // The plain overload never asks for the extra push bind.
        updateUserInfo(false, listener);
    }

    @Override
    public boolean isAuth() {
        // This only checks that a session is stored; an expired or rejected token still counts as
        // signed in until a refresh fails.
        return ManagerFactory.instance($).createAppPropManager().getCurrentAuthResult() != null;
    }

    @Override
    public boolean checkAuth() {
        return checkAuth("本功能需要登录才能使用哦~");
    }

    @Override
    public boolean checkAuth(String tip) {
        // On false, the login screen is opened and the tip is shown, so callers only need to
        // return when this fails.
        if (isAuth()) {
            return true;
        } else {
            LoginActivity.open($);
            $.toast(tip);
            return false;
        }
    }

    @Override
    public void removeAuth() {
        // Clears the session on the device only; no request tells the server.
        onRemoveAuth();
    }

    @Override
    public void validToken(String token, final AsyncManagerListener listener) {
        // The token travels in the URL; the reply counts as valid only when the server's isSuccess
        // holds.
        String url = $.util().str().format(APIConfig.API_CHECK_TOKEN, token);
        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel responseApiModel = ResponseApiModel.create($, result.getResult());
                if (responseApiModel.isSuccess()) {
                    callBackSuccess(listener);
                } else {
                    callBackError(listener, responseApiModel.getMessage());
                }
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }
        });
    }

    @Override
    public void userExist(String username, final AsyncManagerListener listener) {
        if (MatchHelper.validateAccount(username)) {
            String url = $.util().str().format(APIConfig.API_GET_USER_EXIST, username);
            $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
                @Override
                public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                    ResponseApiModel responseApiModel = ResponseApiModel.create($, result.getResult());
                    if (responseApiModel.isSuccess()) {
                        // The data must hold an integer "exist". A value of 1 gives true and any
                        // other integer gives false. A missing or non-integer value makes getInt
                        // throw, which becomes an error with the server's message.
                        JSONObject object = $.util().json().parse(responseApiModel.getData());
                        try {
                            callBackSuccessResult(listener, (object.getInt("exist") == 1));
                        } catch (Exception e) {
                            callBackError(listener, responseApiModel.getMessage());
                        }
                    } else {
                        callBackError(listener, responseApiModel.getMessage());
                    }
                }

                @Override
                public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                    callBackError(listener);
                }
            });
        } else {
            callBackError(listener, "请输入正确的手机号码或邮箱");
        }
    }

    @Override
    public void register(String username, String password, String confirmPassword, String nickname, final AsyncManagerListener listener) {
        String url = APIConfig.API_POST_USER_REGISTER;
        UserRegisterModel model = new UserRegisterModel($);
        model.setNickname(nickname);
        model.setUsername(username);
        model.setPassword(password);
        // The checks run in this order: account, nickname, password format, then confirmation, and
        // the first failure returns. For example, a valid account with a blank nickname and
        // mismatched passwords reports only the nickname message.
        if (!MatchHelper.validateAccount(model.getUsername())) {
            callBackError(listener, "请输入正确的手机号码或者邮箱");
            return;
        }
        if ($.util().str().isBlank(model.getNickname())) {
            callBackError(listener, "请设置昵称");
            return;
        }
        if (!MatchHelper.validatePassword(password)) {
            callBackError(listener, "密码长度必须大于6位");
            return;
        }
        // This runs after the format check, so a password that is both too short and mismatched
        // gets the format message.
        if (!password.equals(confirmPassword)) {
            callBackError(listener, "两次输入的密码不一致");
            return;
        }
        $.post(url, model.toBody(), new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel responseApiModel = ResponseApiModel.create($, result.getResult());
                if (responseApiModel.isSuccess()) {
                    // On success the server's message is passed to the listener instead of any
                    // data.
                    callBackSuccess(listener, responseApiModel.getMessage());
                } else {
                    callBackError(listener, responseApiModel.getMessage());
                }
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }
        });
    }

    @Override
    public void avatar(String avatarUrl, final AsyncManagerListener listener) {
        String url = APIConfig.API_POST_AVATAR;
        HashMap<String, String> map = new HashMap<>();
        map.put("avatar", avatarUrl);
        // authPost is the base-class helper. Its result holds a ResponseApiModel, so success is
        // checked twice: once for the transport and once for the server's verdict.
        authPost(url, map, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    ResponseApiModel responseApiModel = result.getResult(ResponseApiModel.class);
                    if (responseApiModel.isSuccess()) {
                        callBackSuccess(listener);
                    } else {
                        callBackError(listener, responseApiModel.getMessage());
                    }
                } else {
                    // A failed authPost gives an error without a message, whatever its own result
                    // carried.
                    callBackError(listener);
                }
            }
        });
    }

    private void refreshToken(String token, final AsyncManagerListener listener) {
        // The refresh splits its outcomes so onRefreshToken can tell them apart. Success stores
        // the new auth, a server refusal gives an error, and a failed request gives a warning.
        String url = $.util().str().format(APIConfig.API_REFRESH_TOKEN, token);
        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel responseApiModel = ResponseApiModel.create($, result.getResult());
                if (responseApiModel.isSuccess()) {
                    UserAuthModel newModel = responseApiModel.getData(UserAuthModel.class);
                    // The new auth is stored before the listener is called, because onRefreshToken
                    // reads the token back through getAuthResult.
                    onRefreshTokenSuccess(newModel);
                    callBackSuccess(listener);
                } else {
                    callBackError(listener, responseApiModel.getMessage());
                }
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                // Flagged as a warning: a failed request is no refusal of the token
                callBackWarning(listener, MSG_NETWORK_ERROR);
            }
        });
    }

    private void onAuthSuccess(AuthResultModel model) {
        // Push is bound only when the reply has a user; the session is stored either way.
        if (model.getUser() != null) {
            JMPushManager.instance($).bind(new JMPushManager.OnAliasListener() {
                @Override
                public void onSuccess(Set<String> alias) {

                }

                @Override
                public void onFail(Set<String> alias) {

                }
            });
        }
        ManagerFactory.instance($).createAppPropManager().setCurrentAuthResult(model);
    }

    private void onRemoveAuth() {
        // The user is checked before clearing, because getUserInfo reads the very session that the
        // next line erases.
        if (getUserInfo() != null) {
            JMPushManager.instance($).unBind();
        }
        ManagerFactory.instance($).createAppPropManager().removeCurrentAuthResult();
    }

    private void onRefreshTokenSuccess(UserAuthModel userAuthModel) {
        // A null reply leaves the stored session as it was.
        if (userAuthModel != null) {
            AuthResultModel authResultModel = ManagerFactory.instance($).createAppPropManager().getCurrentAuthResult();
            // Only the auth part is swapped; the user and the other fields of the stored result
            // are kept.
            authResultModel.setUserAuth(userAuthModel);
            ManagerFactory.instance($).createAppPropManager().setCurrentAuthResult(authResultModel);
        }
    }

    private void onUpdateUserInfo(UserModel userModel) {
        if (userModel != null) {
            // Only the user is replaced, so the current token stays. Push is then bound again for
            // the stored user.
            AuthResultModel authModel = ManagerFactory.instance($).createAppPropManager().getCurrentAuthResult();
            authModel.setUser(userModel);
            ManagerFactory.instance($).createAppPropManager().setCurrentAuthResult(authModel);
            JMPushManager.instance($).bind(new JMPushManager.OnAliasListener() {
                @Override
                public void onSuccess(Set<String> alias) {

                }

                @Override
                public void onFail(Set<String> alias) {

                }
            });
        }
    }
}
