/*
 * Holds one search entry string from the title key of a reply, with plain accessors; the manager
 * only goes to BaseModel.
 */
package com.veldalin.shici.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldalin.shici.model.BaseModel;

import m.query.main.MQManager;

public class SearchKeyModel extends BaseModel {

    @Expose
    @SerializedName("title")
    String title;

    public SearchKeyModel(MQManager mq) {
        super(mq);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
