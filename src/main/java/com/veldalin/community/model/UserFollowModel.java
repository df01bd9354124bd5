/*
 * Gson model for the follow-state response, parsed from the response data in UserManager.isFollow.
 */
package com.veldalin.community.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldalin.shici.model.BaseModel;

import m.query.main.MQManager;

public class UserFollowModel extends BaseModel {
    public UserFollowModel(MQManager $) {
        super($);
    }


    /**
     * A primitive, so it reads false when the is_follow key is absent.
     */
    @Expose
    @SerializedName("is_follow")
    boolean isFollow;

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }
}
