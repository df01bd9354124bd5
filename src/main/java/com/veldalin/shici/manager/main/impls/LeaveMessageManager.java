/*
 * Sends a message with the text trimmed. When the user is signed in, it uses authPost against the
 * token endpoint; otherwise it uses a plain $.post against the anonymous endpoint.
 */
package com.veldalin.shici.manager.main.impls;

import com.veldalin.shici.core.config.APIConfig;
import com.veldalin.shici.manager.BaseManager;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.manager.main.interfaces.ILeaveMessageManager;

import java.util.HashMap;

import m.query.main.MQManager;

/**
 * 留言：空留言不发送；已登录时带上 token，未登录时匿名留言
 */
public class LeaveMessageManager extends BaseManager implements ILeaveMessageManager {

    public LeaveMessageManager(MQManager $) {
        super($);
    }

    @Override
    public void create(String content, AsyncManagerListener listener) {
        // Blank content is rejected through the listener before any request is made.
        if ($.util().str().isBlank(content)) {
            callBackError(listener, "请输入留言内容");
            return;
        }
        HashMap<String, String> body = new HashMap<>();
        body.put("content", content.trim());
        // Both branches use the same parse handling, so the listener sees the same kind of result
        // either way.
        if (ManagerFactory.instance($).createUserAuthManager().isAuth()) {
            authPost(APIConfig.API_POST_LEAVE_MESSAGE_TOKEN, body, parse(listener, null, false));
        } else {
            $.post(APIConfig.API_POST_LEAVE_MESSAGE, body, responseListener(parse(listener, null, false)));
        }
    }
}
