/*
 * Gson-mapped font entry whose file_name also decides where the downloaded file lives on the
 * device. localPath builds that path and isDownloaded checks it, so both depend on fileName and on
 * the context held by the model's manager.
 */
package com.veldalin.shici.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veldalin.shici.model.BaseModel;

import java.io.File;

import m.query.main.MQManager;

/** 字体：url 是字体文件的地址，下载后存放在 localPath()。 */
public class FontModel extends BaseModel {

    @Expose
    @SerializedName("id")
    int id;
    @Expose
    @SerializedName("name")
    String name;
    @Expose
    @SerializedName("url")
    String url;
    @Expose
    @SerializedName("file_name")
    String fileName;

    public FontModel(MQManager mq) {
        super(mq);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    /** 字体文件在本机的存放路径（应用私有目录 fonts/ 下） */
    public String localPath() {
        // This only builds the path; the fonts directory is not created here, so whatever writes
        // the file must create it first.
        File dir = new File($().getContext().getFilesDir(), "fonts");
        return new File(dir, fileName).getAbsolutePath();
    }

    /** 字体文件是否已经下载 */
    public boolean isDownloaded() {
        File file = new File(localPath());
        // A zero-length file counts as not downloaded, so an empty file is treated the same as a
        // missing one.
        return file.exists() && file.length() > 0;
    }
}
