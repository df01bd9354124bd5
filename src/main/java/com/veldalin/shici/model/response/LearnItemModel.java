/*
 * Gson-mapped learning record from the server. The numeric type is turned into its Chinese
 * practice name through the static typeDesp, which other code can also call with a raw type.
 */
package com.veldalin.shici.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldalin.shici.model.BaseModel;

import m.query.main.MQManager;

/** 一条学习记录：哪首诗、哪种练习（1 背诵，2 朗读，3 默写）、用时（秒）和时间。 */
public class LearnItemModel extends BaseModel {

    @Expose
    @SerializedName("post_title")
    String postTitle;
    @Expose
    @SerializedName("type")
    int type;
    @Expose
    @SerializedName("duration")
    int duration;
    @Expose
    @SerializedName("create_time")
    String createTime;

    public LearnItemModel(MQManager mq) {
        super(mq);
    }

    public String getPostTitle() {
        return postTitle;
    }

    public int getDuration() {
        return duration;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTypeDesp() {
        return typeDesp(type);
    }

    /** 练习类型的中文名：1 背诵，2 朗读，3 默写 */
    public static String typeDesp(int type) {
        // Only 1 and 3 are checked. The value 2, and any other value, including 0 from a missing
        // key, falls through to 朗读.
        if (type == 1) return "背诵";
        if (type == 3) return "默写";
        return "朗读";
    }
}
