// Stand-in for the Huawei HMS Agent kit (com.huawei.android.hms.agent.push.handler.EnableReceiveNotifyMsgHandler).
package com.huawei.android.hms.agent.push.handler;

public interface EnableReceiveNotifyMsgHandler {
    void onResult(int rst);
}
