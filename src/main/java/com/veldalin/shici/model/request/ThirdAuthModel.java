/*
 * Request body for a third-party login. It is filled through setters and flattened by toBody into
 * a map of form parameters keyed by the server's field names.
 */
package com.veldalin.shici.model.request;

import com.veldalin.shici.model.BaseModel;

import java.util.HashMap;

import m.query.main.MQManager;

/**
 * 第三方登录请求
 */
public class ThirdAuthModel extends BaseModel {

    String unionid;
    String nickname;
    String avatar;
    String channel;
    int sex;
    String third_party;

    public ThirdAuthModel(MQManager $) {
        super($);
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setThird_party(String third_party) {
        this.third_party = third_party;
    }

    /**
     * String fields that were never set go into the map as null values. sex is always sent as
     * text, "0" when it was not set. HashMap accepts null values, so toBody itself does not fail
     * on a partly filled model.
     */
    public HashMap<String, String> toBody() {
        HashMap<String, String> params = new HashMap<>();
        params.put("unionid", unionid);
        params.put("nickname", nickname);
        params.put("avatar", avatar);
        params.put("channel", channel);
        params.put("sex", "" + sex);
        params.put("third_party", third_party);
        return params;
    }
}
