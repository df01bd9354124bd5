/*
 * Wraps the reply envelope of code, data and message, with data kept as raw JSON text that callers
 * parse into model types when needed. create builds one from a reply string, setCache stores the
 * envelope as JSON under a property key, and createForCache reads it back through create.
 */
package com.veldalin.shici.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldalin.shici.model.BaseModel;

import java.util.List;

import m.query.main.MQManager;

import org.json.JSONObject;

public class ResponseApiModel extends BaseModel {

    @Expose
    @SerializedName("code")
    int code;
    @Expose
    @SerializedName("data")
    String data;
    @Expose
    @SerializedName("message")
    String message;

    public ResponseApiModel(MQManager mq) {
        super(mq);
    }

    /**
     * 请求成功
     */
    public boolean isSuccess() {
        // Code 1 is success, 0 error and -1 warning; any other code makes all three checks false.
        return code == 1;
    }

    /**
     * 请求出错
     */
    public boolean isError() {
        return code == 0;
    }

    /**
     * 异常请求
     */
    public boolean isWarning() {
        return code == -1;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public static ResponseApiModel create(MQManager mq, String responseStr) {
        JSONObject jsonObject = mq.util().json().parse(responseStr);
        ResponseApiModel responseApiModel = new ResponseApiModel(mq);
        try {
            // Keys are read in this order, and getInt/getString throw on a missing or mistyped
            // key. The catch keeps whatever was already set, so a reply without "message" still
            // has its code and data. A missing "data" is left null.
            responseApiModel.setCode(jsonObject.getInt("code"));
            // If data is a JSON object or array, optString yields its JSON text, which the typed
            // getters later parse again.
            responseApiModel.setData(jsonObject.optString("data", null));
            responseApiModel.setMessage(jsonObject.getString("message"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseApiModel;
    }

    public static ResponseApiModel createForCache(MQManager mq, String key) {
        // Returns null when nothing non-blank is stored under the key; otherwise the stored text
        // goes through create, so it must hold the code, data and message keys that setCache
        // writes.
        String v = mq.prop(key, String.class);
        if (mq.util().str().isNotBlank(v)) {
            return create(mq, v);
        }
        return null;
    }

    /**
     * Parses the data string as one object of the given type; getDataList and getValueList expect
     * the same string to hold a JSON array.
     */
    public <T extends BaseModel> T getData(Class<T> type) {
        return $().util().json().parse(type, getData());
    }

    public <T extends BaseModel> List<T> getDataList(Class<T> type) {
        return $().util().json().parseList(type, getData());
    }

    public <T>T getValue(Class<T> type) {
        return $().util().json().parse(type, getData());
    }
    public <T>List<T>  getValueList(Class<T> type) {
        return $().util().json().parseList(type, getData());
    }

    public void setCache(String key) {
        // Stores the whole envelope, with data still as text, under the key so createForCache can
        // rebuild it.
        $().prop(key, $().util().json().stringify(this));
    }

}
