/*
 * Serializable bean holding the fields of one third-party platform authorisation. Every field
 * starts null and is filled only through its setter.
 */
package com.veldalin.shici.sdk.mob.models;

import java.io.Serializable;

/**
 * 第三方平台授权结果
 */
public class SNAuthResult implements Serializable {

    String uid;
    String token;
    String unionid;
    String icon;
    String name;
    /**
     * Because the class is Serializable, an instance can be put into an Intent or Bundle as a
     * whole. Every field is a String, so all of them serialize.
     */
    String authType;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }
}
