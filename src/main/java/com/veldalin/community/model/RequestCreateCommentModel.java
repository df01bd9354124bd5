package com.veldalin.community.model;

import com.veldalin.shici.model.BaseModel;

import java.util.HashMap;

import m.query.main.MQManager;

public class RequestCreateCommentModel extends BaseModel {

    public RequestCreateCommentModel(MQManager $) {
        super($);
    }

    int postId;

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    int toUserid;

    public int getToUserid() {
        return toUserid;
    }

    public void setToUserid(int toUserid) {
        this.toUserid = toUserid;
    }


    /**
     * Sent under the key parent_id by toBody.
     */
    int parendId;

    public int getParendId() {
        return parendId;
    }

    public void setParendId(int parendId) {
        this.parendId = parendId;
    }

    String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    /**
     * Form body for creating a comment. The ints become strings, so an unset id is sent as "0". A
     * null content is stored as a null value, which HashMap allows.
     */
    public HashMap<String, String> toBody() {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("post_id", "" + this.getPostId());
        parms.put("to_userid", "" + this.getToUserid());
        parms.put("content", this.getContent());
        parms.put("parent_id", "" + this.getParendId());
        return parms;
    }
}
