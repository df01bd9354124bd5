/*
 * Holds the title, content, link and image for a share action; the link and image getters
 * substitute fixed defaults when the stored value is blank.
 */
package com.veldalin.shici.model.common;

import com.veldalin.shici.model.BaseModel;

import m.query.main.MQManager;

/**
 * 分享选项model
 */
public class ShareOptionModel extends BaseModel {
    String title;
    String content;
    String url;
    String imageUrl;

    public ShareOptionModel(MQManager $) {
        super($);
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

    public String getUrl() {
        // Uses the lazily created manager from BaseModel, so this works even after
        // deserialization; a url failing the not-blank check is replaced by a fixed site link.
        if($().util().str().isNotBlank(url))
            return url;
        return "http://www.poetry-share.example/m/";
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        if($().util().str().isNotBlank(imageUrl))
            return imageUrl;
        return "shareicon.jpg";
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
