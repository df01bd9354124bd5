/*
 * Gson-mapped group of card background pictures: a name plus the list of image addresses parsed
 * from the pictures array.
 */
package com.veldalin.shici.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldalin.shici.model.BaseModel;

import java.util.List;

import m.query.main.MQManager;

/** 卡片背景图片的分类，pictures 为该分类下的图片地址。 */
public class PictureCategoryModel extends BaseModel {

    @Expose
    @SerializedName("name")
    String name;
    @Expose
    @SerializedName("pictures")
    List<String> pictures;

    public PictureCategoryModel(MQManager mq) {
        super(mq);
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the parsed list itself, or null when the JSON has no pictures key.
     */
    public List<String> getPictures() {
        return pictures;
    }
}
