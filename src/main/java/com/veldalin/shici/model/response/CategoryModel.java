/*
 * Gson-mapped poem category with read-only fields. id, name and description come straight from the
 * JSON keys of the same names, and more is kept as raw text.
 */
package com.veldalin.shici.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldalin.shici.model.BaseModel;

import m.query.main.MQManager;

/** 诗词分类。more 是服务器给的 JSON 文本（含 thumbnail），由调用方自己解析。 */
public class CategoryModel extends BaseModel {

    @Expose
    @SerializedName("id")
    int id;
    @Expose
    @SerializedName("name")
    String name;
    @Expose
    @SerializedName("description")
    String description;
    /**
     * Null when the more key is absent.
     */
    @Expose
    @SerializedName("more")
    String more;

    public CategoryModel(MQManager mq) {
        super(mq);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getMore() {
        return more;
    }
}
