/*
 * Gson-mapped collection entry wrapping a nested PostModel and CardModel. Whichever key the JSON
 * lacks is left null, so either getter can return null.
 */
package com.veldalin.shici.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldalin.shici.model.BaseModel;

import m.query.main.MQManager;

/** 一条收藏：收藏的诗词（post）或卡片（card）。 */
public class CollectionModel extends BaseModel {

    @Expose
    @SerializedName("post")
    PostModel post;
    @Expose
    @SerializedName("card")
    CardModel card;

    public CollectionModel(MQManager mq) {
        super(mq);
    }

    public PostModel getPost() {
        return post;
    }

    public CardModel getCard() {
        return card;
    }
}
