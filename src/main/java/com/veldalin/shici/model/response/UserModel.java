/*
 * Gson-mapped user profile with a nested level object and the experience points within that level.
 * upRate turns the points into a percentage of the level's max score for progress display.
 */
package com.veldalin.shici.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldalin.community.model.UserLevelModel;
import com.veldalin.shici.model.BaseModel;

import m.query.main.MQManager;

/**
 * 用户信息
 */
public class UserModel extends BaseModel {

    @Expose
    @SerializedName("id")
    int id;
    @Expose
    @SerializedName("nickname")
    String nickName;
    @Expose
    @SerializedName("avatar")
    String avatar;
    @Expose
    @SerializedName("level")
    UserLevelModel level;
    @Expose
    @SerializedName("level_exp")
    int levelExp;

    public UserModel(MQManager $) {
        super($);
    }

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public UserLevelModel getLevel() {
        return level;
    }

    public int getLevelExp() {
        return levelExp;
    }

    /**
     * 经验进度（0-100），与界面上的 "经验/本级上限" 一致；最高等级（max_score 为 -1）为 100
     */
    public int upRate() {
        if (level == null || level.getMaxScore() <= 0) {
            return 100;
        }
        // Integer division truncates, then the result is clamped to 0..100. Example: levelExp 30
        // with maxScore 120 gives 3000 / 120 = 25. A levelExp of 150 with the same max gives 125,
        // which is clamped to 100.
        return Math.max(0, Math.min(100, levelExp * 100 / level.getMaxScore()));
    }
}
