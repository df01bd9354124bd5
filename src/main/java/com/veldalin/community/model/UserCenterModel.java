/*
 * Maps one community user from JSON: id, name, avatar, level, and follow, fan and post counts. The
 * same shape is nested as the author of posts, comments and chat messages, and
 * CommunityManager.userCenter fetches it on its own.
 */
package com.veldalin.community.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldalin.shici.model.BaseModel;

import m.query.main.MQManager;

/** A community user: an author, a list row or the user centre. */
public class UserCenterModel extends BaseModel {

    public UserCenterModel(MQManager $) {
        super($);
    }

    /**
     * Named uid in JSON, while the post and comment models use id for their own keys.
     */
    @Expose
    @SerializedName("uid")
    int uid;

    @Expose
    @SerializedName("name")
    String name;

    @Expose
    @SerializedName("avatar")
    String avatar;

    /**
     * A nested row of the level table, carrying the score range of this user's level.
     */
    @Expose
    @SerializedName("level")
    UserLevelModel level;

    @Expose
    @SerializedName("follows")
    int follows;

    @Expose
    @SerializedName("fans")
    int fans;

    @Expose
    @SerializedName("posts")
    int posts;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public UserLevelModel getLevel() {
        return level;
    }

    public int getFollows() {
        return follows;
    }

    public int getFans() {
        return fans;
    }

    public int getPosts() {
        return posts;
    }
}
