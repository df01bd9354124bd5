/*
 * Maps one comment from JSON. The author is nested as a UserCenterModel, and the replies are more
 * CommentModel objects of the same shape, so a reply can hold replies of its own. The like count
 * and the user's own like flag can be changed in place, and setReply lets a reply list be swapped
 * in.
 */
package com.veldalin.community.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldalin.shici.model.BaseModel;

import java.util.List;

import m.query.main.MQManager;

/** A comment of a post; reply holds its replies. */
public class CommentModel extends BaseModel {

    public CommentModel(MQManager $) {
        super($);
    }

    @Expose
    @SerializedName("id")
    int id;

    @Expose
    @SerializedName("post_id")
    int postId;

    @Expose
    @SerializedName("author")
    UserCenterModel author;

    @Expose
    @SerializedName("content")
    String content;

    @Expose
    @SerializedName("create_time")
    String createTime;

    @Expose
    @SerializedName("like")
    int like;

    @Expose
    @SerializedName("is_like")
    boolean isLike;

    /**
     * Same type as the enclosing comment, so Gson decodes nested replies with the same field
     * mapping.
     */
    @Expose
    @SerializedName("reply")
    List<CommentModel> reply;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public UserCenterModel getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getLike() {
        return like;
    }

    /**
     * Count setter; setLike(boolean) below sets the flag, chosen by the argument type.
     */
    public void setLike(int like) {
        this.like = like;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean isLike) {
        this.isLike = isLike;
    }

    public List<CommentModel> getReply() {
        return reply;
    }

    public void setReply(List<CommentModel> reply) {
        this.reply = reply;
    }
}
