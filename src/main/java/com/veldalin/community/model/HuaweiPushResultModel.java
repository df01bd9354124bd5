/*
 * Gson model for a push message body, holding a title, a content text and an ext object whose type
 * field is read through the inner ExtendModel. Fields marked @Expose are the ones kept when Gson
 * is set to exclude fields without that annotation.
 */
package com.veldalin.community.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldalin.shici.model.BaseModel;

import m.query.main.MQManager;

//{"title":"大鹏一日同风起，扶摇直上九万里","content":"大鹏一日同风起，扶摇直上九万里","ext":{"type":"notice"}}
public class HuaweiPushResultModel extends BaseModel {
    public HuaweiPushResultModel(MQManager $) {
        super($);
    }

    /**
     * The Java field is named extend, but it maps to the JSON key ext.
     */
    @Expose
    @SerializedName("ext")
    ExtendModel extend;

    @Expose
    @SerializedName("title")
    String title;

    @Expose
    @SerializedName("content")
    String content;


    public ExtendModel getExtend() {
        return extend;
    }

    public void setExtend(ExtendModel extend) {
        this.extend = extend;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing HuaweiPushResultModel; it
     * maps the type key inside ext.
     */
    public class ExtendModel extends BaseModel {
        public ExtendModel(MQManager $) {
            super($);
        }

        @Expose
        @SerializedName("type")
        String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
