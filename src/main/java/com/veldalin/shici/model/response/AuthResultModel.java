/*
 * Carries the user record and auth record of one login reply, mapped from the userinfo and
 * authinfo keys, plus a thirdType string with no JSON mapping that callers set; isAuthDue judges
 * the auth record against the current time.
 */
package com.veldalin.shici.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldalin.shici.model.BaseModel;

import m.query.main.MQManager;
import m.query.main.MQUtility;

public class AuthResultModel extends BaseModel {

    String thirdType;
    @Expose
    @SerializedName("userinfo")
    UserModel user;
    @Expose
    @SerializedName("authinfo")
    UserAuthModel userAuth;

    public AuthResultModel(MQManager mq) {
        super(mq);
    }

    /**
     * A null thirdType is replaced by an empty string and kept, so this getter never returns null.
     */
    public String getThirdType() {
        if (thirdType == null) {
            thirdType = "";
        }
        return thirdType;
    }

    public void setThirdType(String thirdType) {
        this.thirdType = thirdType;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public UserAuthModel getUserAuth() {
        return userAuth;
    }

    public void setUserAuth(UserAuthModel userAuth) {
        this.userAuth = userAuth;
    }


    /**
     * App远程通讯密钥是否过期
     */
    public boolean isAuthDue() {
        // The deadline is expires plus expiresIn plus 300, and a missing auth record counts as
        // due; e.g. expires 1000 and expiresIn 7200 give 8500, so the clock reading 8500 or later
        // returns true and 8499 returns false.
        if (userAuth == null) {
            return true;
        }
        boolean ret = false;
        long current = MQUtility.instance().date().time();
        long etime = userAuth.getExpires() + userAuth.getExpiresIn() + 5 * 60;
        if (etime <= current) {
            ret = true;
        }
        return ret;
    }

}
