/*
 * Maps four integer counters (follow, post, collect and clock) from the JSON reply. There are
 * getters but no setters, so the values change only when a new reply is parsed.
 */
package com.veldalin.community.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldalin.shici.model.BaseModel;

import m.query.main.MQManager;

/** The signed-in user's counters on the "My" tab. */
public class UserDataModel extends BaseModel {

    public UserDataModel(MQManager $) {
        super($);
    }

    @Expose
    @SerializedName("follow")
    int follow;

    @Expose
    @SerializedName("post")
    int post;

    @Expose
    @SerializedName("collect")
    int collect;

    @Expose
    @SerializedName("clock")
    int clock;

    public int getFollow() {
        return follow;
    }

    public int getPost() {
        return post;
    }

    public int getCollect() {
        return collect;
    }

    public int getClock() {
        return clock;
    }
}
