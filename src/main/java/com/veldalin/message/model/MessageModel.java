/*
 * Holds one reply message as Gson maps it from the server's snake_case JSON names, exposing only
 * getters.
 */
package com.veldalin.message.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldalin.shici.model.BaseModel;

import m.query.main.MQManager;

/**
 * 消息：别人对我的回复
 */
public class MessageModel extends BaseModel {

    @Expose
    @SerializedName("id")
    int id;
    @Expose
    @SerializedName("from_name")
    String fromName;
    @Expose
    @SerializedName("from_avatar")
    String fromAvatar;
    @Expose
    @SerializedName("post_id")
    int postId;
    @Expose
    @SerializedName("content")
    String content;
    @Expose
    @SerializedName("create_time")
    String createTime;
    /**
     * Kept as the raw int from is_read; isRead() turns it into a boolean.
     */
    @Expose
    @SerializedName("is_read")
    int isRead;

    public MessageModel(MQManager $) {
        super($);
    }

    public int getId() {
        return id;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public int getPostId() {
        return postId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Only 1 counts as read, so 0, 2 or a missing field (the int default 0) all show as unread.
     */
    public boolean isRead() {
        return isRead == 1;
    }
}
