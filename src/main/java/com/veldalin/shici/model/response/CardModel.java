/*
 * Gson-mapped home card holding one excerpt of a poem, with the JSON keys bound by
 * @SerializedName. Keys missing from the response leave Java defaults: null strings, 0 for postId
 * and false for both flags. Title, content, title visibility and the collection flag have setters,
 * so the app can change a card after it is parsed.
 */
package com.veldalin.shici.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldalin.shici.model.BaseModel;

import m.query.main.MQManager;

/** 首页卡片：诗词摘句。collection 是否已收藏（登录用户由服务器标出，收藏后在本地置位）。 */
public class CardModel extends BaseModel {

    /**
     * The card's own id is a string, separate from postId, which is the int id of the poem it
     * quotes.
     */
    @Expose
    @SerializedName("id")
    String id;
    @Expose
    @SerializedName("post_id")
    int postId;
    @Expose
    @SerializedName("title")
    String title;
    @Expose
    @SerializedName("author")
    String author;
    @Expose
    @SerializedName("content")
    String content;
    /**
     * Read from show_title; it is false when the key is absent.
     */
    @Expose
    @SerializedName("show_title")
    boolean showTitle;
    @Expose
    @SerializedName("is_collection")
    boolean collection;

    public CardModel(MQManager mq) {
        super(mq);
    }

    public String getId() {
        return id;
    }

    public int getPostId() {
        return postId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }
}
