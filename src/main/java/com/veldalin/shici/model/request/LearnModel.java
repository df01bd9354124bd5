/*
 * Request body for submitting one learning record. Callers fill the three int fields through
 * setters, and toBody turns them into string form parameters.
 */
package com.veldalin.shici.model.request;

import com.veldalin.shici.model.BaseModel;

import java.util.HashMap;

import m.query.main.MQManager;

/** 提交一条学习记录：诗词 id、练习类型（1 背诵，2 朗读，3 默写）和用时（秒）。 */
public class LearnModel extends BaseModel {

    int postId;
    int type;
    int duration;

    public LearnModel(MQManager mq) {
        super(mq);
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Each int becomes its decimal text, and any field never set is sent as "0". For example, type
     * 2 and duration 90 give "2" and "90".
     */
    public HashMap<String, String> toBody() {
        HashMap<String, String> body = new HashMap<>();
        body.put("post_id", postId + "");
        body.put("type", type + "");
        body.put("duration", duration + "");
        return body;
    }
}
