// Stand-in for the Ximalaya OpenSDK (com.ximalaya.ting.android.opensdk.model.PlayableModel): a playable item.
package com.ximalaya.ting.android.opensdk.model;

public class PlayableModel {
    private long dataId;
    private String kind;

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }
}
