/*
 * One screen serves both login and register, switched by registerMode. updateMode keeps the
 * register group, the button text, the link text and the title in step with it. Password login,
 * register and third-party login all end in onSignedIn, which refreshes user info, fires
 * "update_new_message" and closes. The loading overlay opened at the start of each path stays up
 * until onSignedIn or an error closes it.
 */
package com.veldalin.shici.main.activity;

import android.content.Intent;
import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.manager.main.interfaces.IThirdAuthManager;
import com.veldalin.shici.manager.main.interfaces.IUserAuthManager;
import com.veldalin.shici.model.response.AuthResultModel;
import com.veldalin.shici.sdk.mob.models.SNAuthResult;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;

/**
 * 登录 / 注册 / 第三方登录（QQ、微博、微信）。成功后加载用户信息、绑定推送 token 并关闭
 */
public class LoginActivity extends BaseMainActivity {

    @MQBindElement(R.id.et_account)
    ProElement et_account;
    @MQBindElement(R.id.et_password)
    ProElement et_password;
    @MQBindElement(R.id.ll_register)
    ProElement ll_register;
    @MQBindElement(R.id.et_nickname)
    ProElement et_nickname;
    @MQBindElement(R.id.et_confirm_password)
    ProElement et_confirm_password;
    @MQBindElement(R.id.btn_submit)
    ProElement btn_submit;
    @MQBindElement(R.id.tv_switch)
    ProElement tv_switch;
    @MQBindElement(R.id.tv_login_qq)
    ProElement tv_login_qq;
    @MQBindElement(R.id.tv_login_weibo)
    ProElement tv_login_weibo;
    @MQBindElement(R.id.tv_login_wechat)
    ProElement tv_login_wechat;

    /** false = 登录，true = 注册 */
    boolean registerMode = false;

    /**
     * Created once in onInit. The register flow and the third-party flow both read the auth state
     * kept by this same instance.
     */
    IUserAuthManager userAuthManager;

    @Override
    protected int onLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void onInit() {
        showNavBar("登录", true);
        userAuthManager = ManagerFactory.instance($).createUserAuthManager();
        // Runs before any tap, so the first view matches the default login mode.
        updateMode();

        tv_switch.click(e -> {
            registerMode = !registerMode;
            updateMode();
        });
        btn_submit.click(e -> {
            if (registerMode) {
                register();
            } else {
                // The account is trimmed but the password is not, so spaces in a password are
                // kept. register does the same.
                login(et_account.text().trim(), et_password.text());
            }
        });
        tv_login_qq.click(e -> loginThird(QQ.NAME));
        tv_login_weibo.click(e -> loginThird(SinaWeibo.NAME));
        tv_login_wechat.click(e -> loginThird(Wechat.NAME));
    }

    void updateMode() {
        ll_register.visible(registerMode ? View.VISIBLE : View.GONE);
        btn_submit.text(registerMode ? "注册" : "登录");
        tv_switch.text(registerMode ? "已有账号？去登录" : "没有账号？去注册");
        getNavBar().setTitle(registerMode ? "注册" : "登录");
    }

    void login(String account, String password) {
        openLoading();
        // On success the overlay stays open, because onSignedIn closes it after user info has
        // loaded.
        userAuthManager.auth(account, password, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    onSignedIn();
                } else {
                    closeLoading();
                    $.toast(result.getMessage());
                }
            }
        });
    }

    /**
     * 先查账号是否已存在，不存在才注册，注册成功后直接登录
     */
    void register() {
        // The four inputs are read before any request, so edits made while a request runs do not
        // change what is sent.
        final String account = et_account.text().trim();
        final String password = et_password.text();
        final String confirm = et_confirm_password.text();
        final String nickname = et_nickname.text().trim();
        openLoading();
        userAuthManager.userExist(account, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (!result.isSuccess()) {
                    closeLoading();
                    $.toast(result.getMessage());
                } else if (result.getResult(Boolean.class)) {
                    closeLoading();
                    $.toast("该账号已经注册，请直接登录");
                } else {
                    // 实现的参数顺序：账号、密码、确认密码、昵称
                    userAuthManager.register(account, password, confirm, nickname, new AsyncManagerListener() {
                        @Override
                        public void onResult(AsyncManagerResult result) {
                            if (result.isSuccess()) {
                                // A new account is logged in with the same account and password.
                                // The loading overlay from register stays open across the whole
                                // chain.
                                login(account, password);
                            } else {
                                closeLoading();
                                $.toast(result.getMessage());
                            }
                        }
                    });
                }
            }
        });
    }

    void loginThird(final String platform) {
        IThirdAuthManager thirdAuthManager = ManagerFactory.instance($).createThirdAuthManager();
        thirdAuthManager.auth(platform, new IThirdAuthManager.ThirdAuthListener() {
            @Override
            public void onAuthResult(int resultCode, SNAuthResult auth) {
                // Codes 0 and 1 mean cancelled and authorised. Any other code, or a null auth
                // result, is treated as a failure.
                if (resultCode == 0) {
                    $.toast("已取消登录");
                } else if (resultCode != 1 || auth == null) {
                    $.toast("授权失败，请重试");
                } else {
                    // The overlay opens only after the platform has authorised, since the
                    // platform's own screen is shown before this callback.
                    openLoading();
                    // 实现的参数顺序：平台、openid(unionid)、昵称、头像
                    userAuthManager.authThird(platform, auth.getUnionid(), auth.getName(), auth.getIcon(), new AsyncManagerListener() {
                        @Override
                        public void onResult(AsyncManagerResult result) {
                            if (result.isSuccess()) {
                                // 记下第三方平台，刷新用户信息时要带上
                                AuthResultModel authResult = userAuthManager.getAuthResult();
                                // The platform name is set on the auth result that the manager
                                // returns and is then stored as the current auth result.
                                authResult.setThirdType(platform);
                                ManagerFactory.instance($).createAppPropManager().setCurrentAuthResult(authResult);
                                onSignedIn();
                            } else {
                                closeLoading();
                                $.toast(result.getMessage());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * updateUserInfo(true) 加载用户信息并订阅推送：HMS 把 token 交给 JMHuaweiPushRecceiver，由它绑定到账号
     */
    void onSignedIn() {
        userAuthManager.updateUserInfo(true, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                // The overlay closes and the screen finishes whatever updateUserInfo returns,
                // because sign-in has already succeeded.
                closeLoading();
                $.fireEvent("update_new_message");
                $.toast("登录成功");
                finish();
            }
        });
    }

    public static void open(MQManager $) {
        // From a BaseActivity the animated start is used. Any other context gets NEW_TASK, which
        // Android requires when starting an activity from a context that is not an activity.
        if ($.getActivity() instanceof BaseActivity) {
            $.getActivity(BaseActivity.class).startActivityAnimate(LoginActivity.class);
        } else {
            Intent intent = new Intent($.getContext(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            $.getContext().startActivity(intent);
        }
    }
}
