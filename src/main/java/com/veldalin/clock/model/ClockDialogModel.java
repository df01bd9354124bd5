/*
 * Carries the share_images list from the API_CLOCK_DIALOG response, which ClockManager.dialog
 * parses into this class. getShareImages returns that list as parsed.
 */
package com.veldalin.clock.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldalin.shici.model.BaseModel;

import java.util.List;

import m.query.main.MQManager;

/** 成绩分享卡的背景图地址列表。 */
public class ClockDialogModel extends BaseModel {

    @Expose
    @SerializedName("share_images")
    List<String> shareImages;

    public ClockDialogModel(MQManager $) {
        super($);
    }

    public List<String> getShareImages() {
        return shareImages;
    }
}
