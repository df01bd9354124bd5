/*
 * Holds three strings read from a JSON reply under the keys update_version, current_version and
 * download, each mapped by the Gson annotations on its field; the constructor only hands the
 * manager to BaseModel.
 */
package com.veldalin.shici.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldalin.shici.model.BaseModel;

import m.query.main.MQManager;

public class AppConfigModel extends BaseModel {

    /**
     * No field is checked or given a default, so a key missing from the reply leaves its getter
     * returning null.
     */
    @Expose
    @SerializedName("update_version")
    String updateVersion;
    @Expose
    @SerializedName("current_version")
    String currentVersion;
    @Expose
    @SerializedName("download")
    String download;

    public AppConfigModel(MQManager mq) {
        super(mq);
    }

    public String getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(String updateVersion) {
        this.updateVersion = updateVersion;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }
}
