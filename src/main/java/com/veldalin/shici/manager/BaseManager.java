package com.veldalin.shici.manager;

import android.os.Handler;
import android.os.Looper;

import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.model.BaseModel;
import com.veldalin.shici.model.response.ResponseApiModel;
import com.veldalin.shici.model.response.UserAuthModel;

import java.util.HashMap;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

/**
 * Base of the managers: the callBack* helpers (a null listener is allowed; results reach the listener
 * on the main thread) and the authorised requests, whose {TOKEN} comes from
 * IUserAuthManager.getUserAuth, so token expiry and refresh stay in force.
 */
public class BaseManager {

    public static final String MSG_NETWORK_ERROR = "网络连接失败，请稍后再试";

    protected MQManager $;

    public BaseManager(MQManager $) {
        this.$ = $;
    }

    protected void callBack(final AsyncManagerListener listener, final AsyncManagerResult result) {
        if (listener == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onResult(result);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(result);
                }
            });
        }
    }

    public void callBackSuccess(AsyncManagerListener listener) {
        callBack(listener, new AsyncManagerResult(true, null, null));
    }

    public void callBackSuccess(AsyncManagerListener listener, String message) {
        callBack(listener, new AsyncManagerResult(true, message, null));
    }

    public void callBackSuccessResult(AsyncManagerListener listener, Object result) {
        callBack(listener, new AsyncManagerResult(true, null, result));
    }

    public void callBackError(AsyncManagerListener listener) {
        callBack(listener, new AsyncManagerResult(false, MSG_NETWORK_ERROR, null));
    }

    public void callBackError(AsyncManagerListener listener, String message) {
        callBack(listener, new AsyncManagerResult(false, message, null));
    }

    public void callBackWarning(AsyncManagerListener listener, String message) {
        callBack(listener, AsyncManagerResult.warning(message));
    }

    /**
     * GET with the current token in place of {TOKEN}. The result is the ResponseApiModel (its code is not
     * checked here); a failed sign-in check is passed on with its message.
     */
    public void authGet(final String url, final AsyncManagerListener listener) {
        withToken(listener, new TokenCall() {
            @Override
            public void call(String token) {
                $.get(url.replace("{TOKEN}", token), responseListener(listener));
            }
        });
    }

    /**
     * POST (form fields) with the current token in place of {TOKEN}; see authGet.
     */
    public void authPost(final String url, final HashMap<String, String> params, final AsyncManagerListener listener) {
        withToken(listener, new TokenCall() {
            @Override
            public void call(String token) {
                $.post(url.replace("{TOKEN}", token), params == null ? new HashMap<String, String>() : params, responseListener(listener));
            }
        });
    }

    interface TokenCall {
        void call(String token);
    }

    private void withToken(final AsyncManagerListener listener, final TokenCall call) {
        ManagerFactory.instance($).createUserAuthManager().getUserAuth(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                UserAuthModel auth = result.isSuccess() ? result.getResult(UserAuthModel.class) : null;
                if (auth != null && auth.getToken() != null) {
                    call.call(auth.getToken());
                } else if (result.isWarning()) {
                    callBackWarning(listener, result.getMessage());
                } else {
                    callBackError(listener, result.getMessage() == null ? MSG_NETWORK_ERROR : result.getMessage());
                }
            }
        });
    }

    /** A GET whose reply is passed on as parse does; withToken adds "&token={TOKEN}" when signed in. */
    protected void get(String url, boolean withToken, AsyncManagerListener listener, Class<? extends BaseModel> model, boolean list) {
        if (withToken && ManagerFactory.instance($).createUserAuthManager().isAuth()) {
            authGet(url + "&token={TOKEN}", parse(listener, model, list));
        } else {
            $.get(url, responseListener(parse(listener, model, list)));
        }
    }

    /**
     * Unwraps the ResponseApiModel of authGet/authPost: on success the model, the List of models (list)
     * or, for a null model, the server's message; else the error message (a warning too).
     */
    protected AsyncManagerListener parse(final AsyncManagerListener listener, final Class<? extends BaseModel> model, final boolean list) {
        return new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                ResponseApiModel response = result.isSuccess() ? result.getResult(ResponseApiModel.class) : null;
                if (response == null || !response.isSuccess()) {
                    callBackError(listener, response == null ? result.getMessage() : response.getMessage());
                } else if (model == null) {
                    callBackSuccess(listener, response.getMessage());
                } else {
                    callBackSuccessResult(listener, list ? response.getDataList(model) : response.getData(model));
                }
            }
        };
    }

    /** Passes the reply on as a ResponseApiModel (for parse); a failed request as MSG_NETWORK_ERROR. */
    protected MQHttpRequestManager.MQHttpRequestListener responseListener(final AsyncManagerListener listener) {
        return new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                callBackSuccessResult(listener, ResponseApiModel.create($, result.getResult()));
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }
        };
    }
}
