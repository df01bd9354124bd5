/*
 * Request body for account registration: the caller sets username, nickname and password, and
 * toBody sends them as form parameters.
 */
package com.veldalin.shici.model.request;

import com.veldalin.shici.model.BaseModel;

import java.util.HashMap;

import m.query.main.MQManager;

/**
 * 注册请求
 */
public class UserRegisterModel extends BaseModel {

    String username;
    String nickname;
    String password;

    public UserRegisterModel(MQManager $) {
        super($);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * The password has no getter; it only leaves this model through toBody.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Unset fields are put into the map as null values rather than left out.
     */
    public HashMap<String, String> toBody() {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("nickname", nickname);
        params.put("password", password);
        return params;
    }
}
