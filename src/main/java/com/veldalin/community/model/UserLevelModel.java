/*
 * Maps one level row from JSON: id, level number, name, description and the score range the level
 * covers. Only id and name have setters; the other fields change only when a reply is parsed.
 */
package com.veldalin.community.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldalin.shici.model.BaseModel;

import m.query.main.MQManager;

/** One row of the level table; maxScore -1 for the top level. */
public class UserLevelModel extends BaseModel {

    public UserLevelModel(MQManager $) {
        super($);
    }

    @Expose
    @SerializedName("id")
    int id;

    @Expose
    @SerializedName("level")
    int level;

    @Expose
    @SerializedName("name")
    String name;

    @Expose
    @SerializedName("description")
    String description;

    /**
     * Lower end of the level's score range.
     */
    @Expose
    @SerializedName("min_score")
    int minScore;

    /**
     * Upper end of the range. Check for -1 before comparing: a score of 500 tested against -1
     * would look out of range even though it is the top level.
     */
    @Expose
    @SerializedName("max_score")
    int maxScore;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public int getMinScore() {
        return minScore;
    }

    public int getMaxScore() {
        return maxScore;
    }
}
