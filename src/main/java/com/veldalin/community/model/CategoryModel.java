/*
 * Maps one category from the categories reply into an id and a name. The id is what
 * CommunityManager.createPost joins into its comma-separated cates field.
 */
package com.veldalin.community.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldalin.shici.model.BaseModel;

import m.query.main.MQManager;

/** A community category (tag of a new post). */
public class CategoryModel extends BaseModel {

    public CategoryModel(MQManager $) {
        super($);
    }

    @Expose
    @SerializedName("id")
    int id;

    @Expose
    @SerializedName("name")
    String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
