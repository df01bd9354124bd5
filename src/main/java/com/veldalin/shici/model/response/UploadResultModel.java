/*
 * Holds the url string returned under the url key of an upload reply; the accessors read and write
 * it unchanged.
 */
package com.veldalin.shici.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldalin.shici.model.BaseModel;

import m.query.main.MQManager;

public class UploadResultModel extends BaseModel {

    @Expose
    @SerializedName("url")
    String url;

    public UploadResultModel(MQManager mq) {
        super(mq);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


}
