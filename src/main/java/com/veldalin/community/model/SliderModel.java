package com.veldalin.community.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldalin.shici.model.BaseModel;

import m.query.main.MQManager;

/** A banner item. A url holding "clock" ends with "_{id}" of a check-in challenge. */
public class SliderModel extends BaseModel {

    public SliderModel(MQManager $) {
        super($);
    }

    @Expose
    @SerializedName("image")
    String image;

    @Expose
    @SerializedName("url")
    String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
