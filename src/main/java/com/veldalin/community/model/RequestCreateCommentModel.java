/*
 * Collects a new comment's post id, target user id, parent comment id and text, and toBody
 * flattens them into a string map of request parameters keyed post_id, to_userid, content and
 * parent_id.
 */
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


    int parentId;

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    /**
     * Ints are turned into strings by concatenation with "", so an unset id is sent as "0".
     * content is put as is and stays null if never set, which HashMap accepts. A new map is built
     * on each call.
     */
    public HashMap<String, String> toBody() {
        HashMap<String, String> params = new HashMap<>();
        params.put("post_id", "" + this.getPostId());
        params.put("to_userid", "" + this.getToUserid());
        params.put("content", this.getContent());
        params.put("parent_id", "" + this.getParentId());
        return params;
    }
}
