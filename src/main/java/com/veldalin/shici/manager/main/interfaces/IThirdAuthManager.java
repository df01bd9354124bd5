/*
 * Authorizes on a named platform, reporting a result code and SNAuthResult through the nested
 * callback.
 */
package com.veldalin.shici.manager.main.interfaces;

import com.veldalin.shici.sdk.mob.models.SNAuthResult;

public interface IThirdAuthManager {
    interface ThirdAuthListener{
        void onAuthResult(int resultCode,SNAuthResult result);
    }
    void auth(String platform,ThirdAuthListener listener);
}
