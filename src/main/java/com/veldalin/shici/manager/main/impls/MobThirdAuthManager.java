/*
 * Runs a third-party login through ShareSDK for a platform the caller names and hands the
 * resulting user identity to a ThirdAuthListener. auth stores the listener in a static field, then
 * on a worker thread from MQUtility looks up the platform, attaches a PlatformActionListener and
 * calls authorize. That listener posts a message to a Handler, which builds the result through
 * toAuthResult and calls the listener with 1, 0 or -1 before clearing it. Because the listener and
 * the platform name are static, a second auth started before the first finishes replaces the first
 * one's listener.
 */
package com.veldalin.shici.manager.main.impls;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.veldalin.shici.manager.BaseManager;
import com.veldalin.shici.manager.main.interfaces.IThirdAuthManager;
import com.veldalin.shici.sdk.mob.models.SNAuthResult;

import java.util.HashMap;

import m.query.main.MQManager;
import m.query.main.MQUtility;
import m.query.utils.ThreadUtils;

public class MobThirdAuthManager extends BaseManager implements IThirdAuthManager {

    public MobThirdAuthManager(MQManager $) {
        super($);
    }

    /**
     * Codes carried in msg.what from the SDK callbacks to MobAuthHandler; the error code lands in
     * the handler's default branch.
     */
    static final int HANDLE_ACTION_ERROR = -1;
    static final int HANDLE_ACTION_CANCEL = 0;
    static final int HANDLE_ACTION_COMPLETE = 1;

    /**
     * Written on the worker thread in auth and read by toAuthResult for the result's auth type;
     * being static, it holds the latest platform requested by any instance.
     */
    public static String currentAuthType = SinaWeibo.NAME;
    /**
     * The pending listener; each delivery sets it back to null, so a later callback finds null and
     * is dropped.
     */
    static ThirdAuthListener _onAuth;

    @Override
    public void auth(final String authType, ThirdAuthListener listener) {
        _onAuth = listener;
        MQUtility.instance().thread().run(new ThreadUtils.MQThreadListener() {
            @Override
            public Object run() {
                currentAuthType = authType;
                Platform _login = ShareSDK.getPlatform(authType);
                _login.SSOSetting(false);
                _login.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                        // The platform travels in msg.obj so the handler can read its PlatformDb;
                        // error and cancel send empty messages because they carry no data.
                        Message msg = new Message();
                        msg.what = HANDLE_ACTION_COMPLETE;
                        msg.obj = platform;
                        resultHandler.sendMessage(msg);
                    }

                    @Override
                    public void onError(Platform platform, int action, Throwable throwable) {
                        resultHandler.sendEmptyMessage(HANDLE_ACTION_ERROR);
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                        resultHandler.sendEmptyMessage(HANDLE_ACTION_CANCEL);
                    }
                });
                _login.authorize();
                return null;
            }

            @Override
            public void onFinish(Object o) {

            }
        });
    }

    /**
     * Built by the no-argument Handler constructor while the manager is constructed, so it uses
     * that thread's Looper and the SDK callbacks are delivered on that thread.
     */
    MobAuthHandler resultHandler = new MobAuthHandler();

    static class MobAuthHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any code other than complete or cancel, HANDLE_ACTION_ERROR included, reports -1
            // with a null result.
            switch (msg.what) {
                case HANDLE_ACTION_COMPLETE:
                    if (_onAuth != null) {
                        Platform _login = (Platform) msg.obj;
                        SNAuthResult authResult = toAuthResult(_login);
                        // toAuthResult returns null when the platform is not authorized, so a
                        // completed callback without valid auth still reports -1.
                        if (authResult != null) {
                            // Weibo results get a fixed placeholder name and default avatar
                            // address when those fields come back blank.
                            if (_login.getName().equals(SinaWeibo.NAME)) {
                                if (MQUtility.instance().str().isBlank(authResult.getName()))
                                    authResult.setName("新浪微博用户");
                                if (MQUtility.instance().str().isBlank(authResult.getIcon()))
                                    authResult.setIcon("http://image.poetry-app.example/app/def_avatar.jpg");
                            }
                            if (_login.getName().equals(QQ.NAME)) {
                                _onAuth.onAuthResult(1, authResult);
                                _onAuth = null;
                            } else {
                                _onAuth.onAuthResult(1, authResult);
                                _onAuth = null;
                            }
                        } else {
                            _onAuth.onAuthResult(-1, authResult);
                            _onAuth = null;
                        }
                    }
                    break;
                case HANDLE_ACTION_CANCEL:
                    if (_onAuth != null) {
                        _onAuth.onAuthResult(0, null);
                        _onAuth = null;
                    }
                    break;
                default:
                    if (_onAuth != null) {
                        _onAuth.onAuthResult(-1, null);
                        _onAuth = null;
                    }
                    break;
            }
        }
    }

    /**
     * Returns null for a null or unauthorized platform; otherwise copies id, token, icon and name
     * from the PlatformDb. For Wechat the unionid key is read, and for every other platform the
     * user id is stored as the unionid too.
     */
    static SNAuthResult toAuthResult(Platform login) {
        if (login != null && login.isAuthValid()) {
            PlatformDb db = login.getDb();
            SNAuthResult authResult = new SNAuthResult();
            authResult.setUid(db.getUserId());
            authResult.setToken(db.getToken());
            if (login.getName().equals(Wechat.NAME))
                authResult.setUnionid(db.get("unionid"));
            else
                authResult.setUnionid(db.getUserId());

            authResult.setIcon(db.getUserIcon());
            authResult.setName(db.getUserName());
            authResult.setAuthType(currentAuthType);

            return authResult;
        }
        return null;
    }

}
