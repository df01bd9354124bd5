/*
 * Links the device to the push service through HMSAgent and keeps the server's record of its push
 * token in step with the signed-in user. init hands HMSAgent the activity; bind then connects,
 * requests a token and turns on message receipt. bindToken and unBind both call the same bind API
 * through authGet, one with the stored token and the other with an empty string. The stored token
 * comes from the app-prop manager, and unBind clears it only after the server call succeeds and
 * the token deletion calls back.
 */
package com.veldalin.shici.sdk.push;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.DeleteTokenHandler;
import com.huawei.android.hms.agent.push.handler.EnableReceiveNormalMsgHandler;
import com.huawei.android.hms.agent.push.handler.EnableReceiveNotifyMsgHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.veldalin.community.core.config.APIConfig;
import com.veldalin.shici.manager.BaseManager;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;

import java.util.Set;

import m.query.main.MQManager;

/**
 * 华为推送消息类
 */

public class JMPushManager extends BaseManager {

    /**
     * Builds a fresh manager on every call; nothing is cached.
     */
    public static JMPushManager instance(MQManager $){
        return new JMPushManager($);
    }

    public JMPushManager(MQManager $) {
        super($);
    }

    /**
     * 初始化
     */
    public void init(){
        HMSAgent.init($.getActivity());
    }

    /**
     * 绑定设备
     */
    public void bindToken(){
        // Does nothing unless the user is signed in and a non-blank token is stored; the token is
        // substituted into the bind API path by format, and the reply is not acted on.
        if(ManagerFactory.instance($).createUserAuthManager().isAuth()){
            String huaweiToken = ManagerFactory.instance($).createAppPropManager().getHuaweiToken();
            if($.util().str().isNotBlank(huaweiToken)){
                authGet($.util().str().format(APIConfig.API_BIND_HUAWEITOKEN, huaweiToken), new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        if(result.isSuccess()){

                        }
                    }
                });
            }
        }
    }

    /**
     * 订阅别名
     */
    public void bind(final OnAliasListener onAliasListener){
        // The steps run strictly nested: connect, then getToken once connected, then both receipt
        // switches once the token request answers. The result codes are only logged, and onSuccess
        // gets null whatever they are.
        HMSAgent.connect($.getActivity(), new ConnectHandler() {
            @Override
            public void onConnect(int rstCode) {
                $.util().log().debug(JMPushManager.class, "onConnect rst " + rstCode);
                HMSAgent.Push.getToken(new GetTokenHandler() {
                    @Override
                    public void onResult(int rstCode) {
                        $.util().log().debug(JMPushManager.class, "getToken rst " + rstCode);
                        HMSAgent.Push.enableReceiveNormalMsg(true, new EnableReceiveNormalMsgHandler() {
                            @Override
                            public void onResult(int rstCode) {

                            }
                        });
                        HMSAgent.Push.enableReceiveNotifyMsg(true, new EnableReceiveNotifyMsgHandler() {
                            @Override
                            public void onResult(int retCode) {

                            }
                        });
                        if(onAliasListener != null){
                            onAliasListener.onSuccess(null);
                        }
                    }
                });
            }
        });
    }

    /**
     * 反订阅别名
     */
    public void unBind(){
        // Captured as final so the nested callbacks delete exactly the token read here.
        final String token = ManagerFactory.instance($).createAppPropManager().getHuaweiToken();
        if($.util().str().isNotBlank(token)){
            // Calls the bind API with an empty string in place of the token. Only if that succeeds
            // is the token deleted from HMSAgent, and the local copy is removed in that callback
            // whatever its code.
            authGet($.util().str().format(APIConfig.API_BIND_HUAWEITOKEN, ""), new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    if(result.isSuccess()){
                        HMSAgent.Push.deleteToken(token, new DeleteTokenHandler() {
                            @Override
                            public void onResult(int rstCode) {
                                ManagerFactory.instance($).createAppPropManager().removeHuaweiToken();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Callback for bind; bind passes null to onSuccess and does not call onFail.
     */
    public interface OnAliasListener{
        void onSuccess(Set<String> alias);
        void onFail(Set<String> alias);
    }

}
