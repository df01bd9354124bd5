/*
 * Holds learning totals from a reply: a total duration, a day count, a unit string and the list of
 * learn items under the learns key, each mapped by its Gson annotations.
 */
package com.veldalin.shici.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldalin.shici.model.BaseModel;

import java.util.List;

import m.query.main.MQManager;

public class LearnInfoModel extends BaseModel {

    @Expose
    @SerializedName("total_duration")
    double totalDuration;
    @Expose
    @SerializedName("total_day")
    int totalDay;
    @Expose
    @SerializedName("unit")
    String unit;
    @Expose
    @SerializedName("learns")
    List<LearnItemModel> learns;

    public LearnInfoModel(MQManager mq) {
        super(mq);
    }

    /**
     * Stored as a double but returned through an int cast that drops the fraction, so 12.9 reads
     * back as 12; the setter still keeps the full double.
     */
    public int getTotalDuration() {
        return (int)totalDuration;
    }

    public void setTotalDuration(double totalDuration) {
        this.totalDuration = totalDuration;
    }

    public int getTotalDay() {
        return totalDay;
    }

    public void setTotalDay(int totalDay) {
        this.totalDay = totalDay;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<LearnItemModel> getLearns() {
        return learns;
    }

    public void setLearns(List<LearnItemModel> learns) {
        this.learns = learns;
    }


}
