// Stand-in for the Huawei HMS Agent kit (com.huawei.android.hms.agent.push.handler.DeleteTokenHandler).
package com.huawei.android.hms.agent.push.handler;

public interface DeleteTokenHandler {
    void onResult(int rst);
}
