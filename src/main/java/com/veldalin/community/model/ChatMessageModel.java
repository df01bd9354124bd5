/*
 * Maps one chat message from JSON: its id, the sender as a nested UserCenterModel, the text and
 * the creation time. Gson reads each from the name in its @SerializedName.
 */
package com.veldalin.community.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldalin.shici.model.BaseModel;

import m.query.main.MQManager;

/** One chat message; the list comes newest first. */
public class ChatMessageModel extends BaseModel {

    public ChatMessageModel(MQManager $) {
        super($);
    }

    @Expose
    @SerializedName("id")
    int id;

    @Expose
    @SerializedName("author")
    UserCenterModel author;

    @Expose
    @SerializedName("content")
    String content;

    /**
     * Kept as the server's string; nothing here parses it into a date.
     */
    @Expose
    @SerializedName("create_time")
    String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UserCenterModel getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
