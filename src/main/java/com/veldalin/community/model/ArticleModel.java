/*
 * Holds one post as Gson reads it from JSON: each field carries @Expose and takes its JSON name
 * from @SerializedName. List rows and the detail share this model. The public counters (like,
 * collections, comment count) sit beside the user's own isLike and isCollected flags, and the
 * setters let those be changed in place.
 */
package com.veldalin.community.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldalin.shici.model.BaseModel;

import java.util.List;

import m.query.main.MQManager;

/** A community post; comments only in the detail. */
public class ArticleModel extends BaseModel {

    public ArticleModel(MQManager $) {
        super($);
    }

    @Expose
    @SerializedName("id")
    int id;

    @Expose
    @SerializedName("title")
    String title;

    @Expose
    @SerializedName("image")
    String image;

    @Expose
    @SerializedName("excerpt")
    String excerpt;

    /**
     * The HTML body of the post, kept apart from the plain excerpt.
     */
    @Expose
    @SerializedName("content_html")
    String contentHtml;

    @Expose
    @SerializedName("time")
    String time;

    @Expose
    @SerializedName("collections")
    int collections;

    @Expose
    @SerializedName("comment_count")
    int commentCount;

    @Expose
    @SerializedName("like")
    int like;

    @Expose
    @SerializedName("is_like")
    boolean isLike;

    @Expose
    @SerializedName("is_collected")
    boolean isCollected;

    @Expose
    @SerializedName("comments")
    List<CommentModel> comments;

    @Expose
    @SerializedName("author")
    UserCenterModel author;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public String getContentHtml() {
        return contentHtml;
    }

    public String getTime() {
        return time;
    }

    public int getCollections() {
        return collections;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getLike() {
        return like;
    }

    /**
     * Sets the like count. setLike(boolean) below sets the user's flag instead, so the argument
     * type decides which field changes.
     */
    public void setLike(int like) {
        this.like = like;
    }

    public boolean isLike() {
        return isLike;
    }

    /**
     * Overload for the isLike flag; a boolean argument lands here, never in the count.
     */
    public void setLike(boolean isLike) {
        this.isLike = isLike;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }

    public List<CommentModel> getComments() {
        return comments;
    }

    public UserCenterModel getAuthor() {
        return author;
    }
}
