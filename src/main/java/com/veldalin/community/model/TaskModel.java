/*
 * Maps one task-centre task: its key, title, description, score and done flag.
 * TaskManager.isFinished compares each item's key with the requested key and reports that item's
 * flag.
 */
package com.veldalin.community.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldalin.shici.model.BaseModel;

import m.query.main.MQManager;

/** One task of the task centre: key is the action passed to ITaskManager.doThis. */
public class TaskModel extends BaseModel {

    public TaskModel(MQManager $) {
        super($);
    }

    /**
     * Compared with equals in TaskManager.isFinished, so the key must match exactly, case
     * included.
     */
    @Expose
    @SerializedName("key")
    String key;

    @Expose
    @SerializedName("title")
    String title;

    @Expose
    @SerializedName("description")
    String description;

    @Expose
    @SerializedName("score")
    int score;

    @Expose
    @SerializedName("is_finished")
    boolean isFinished;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public int getScore() {
        return score;
    }

    public boolean isFinished() {
        return isFinished;
    }
}
