/*
 * Gson-mapped login credential returned by the server and read-only after parsing. It holds the
 * token string plus two long expiry values from the expires and expires_in keys.
 */
package com.veldalin.shici.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldalin.shici.model.BaseModel;

import m.query.main.MQManager;

/**
 * 登录凭证：token 与有效期（秒）
 */
public class UserAuthModel extends BaseModel {

    @Expose
    @SerializedName("token")
    String token;
    /**
     * Missing expiry keys parse as 0.
     */
    @Expose
    @SerializedName("expires")
    long expires;
    @Expose
    @SerializedName("expires_in")
    long expiresIn;

    public UserAuthModel(MQManager $) {
        super($);
    }

    public String getToken() {
        return token;
    }

    public long getExpires() {
        return expires;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
