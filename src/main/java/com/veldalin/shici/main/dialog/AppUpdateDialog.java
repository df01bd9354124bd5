/*
 * Shows a progress dialog that downloads the app package named in the current app config into the
 * app cache. When the download is done it hands the file path to an install listener. onCreate
 * sets the layout, zeroes the bar and calls updateUI with isDownload true, which starts the one
 * download. Each progress callback calls updateUI again with isDownload false, so it only
 * refreshes the version text and the bar. A failed download shows a toast and dismisses the
 * dialog; a completed one shows a toast and calls OnInstallListener if one is set.
 */
package com.veldalin.shici.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.veldalin.shici.R;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.model.response.AppConfigModel;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

import m.query.main.MQElement;
import m.query.manager.MQProgressBarManager;

public class AppUpdateDialog extends BaseDialog {

    MQElement tvDescription;
    MQElement pbUpdate;
    MQProgressBarManager progressBarManager;

    public AppUpdateDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    /**
     * Joins the cache directory path and the file name, giving <cache dir>/jiamingpoem.apk.
     */
    private String DOWNLOADPATH = "/";


    OnInstallListener onInstallListener;

    public void setOnInstallListener(OnInstallListener onInstallListener) {
        this.onInstallListener = onInstallListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onLayout is not overridden, so BaseDialog.onCreate set no layout; the layout is set and
        // its views looked up here.
        setContentView(R.layout.dialog_update_download);
        tvDescription = $.element(R.id.tvDescription);
        pbUpdate = $.element(R.id.pbUpdate);
        progressBarManager = MQProgressBarManager.instance(pbUpdate);
        progressBarManager.progress(0, false);
        updateUI("0", true);
    }


    void updateUI(String percent, boolean isDownload) {
        AppConfigModel model = ManagerFactory.instance($).createAppManager().getCurrentConfig();
        // The version is read from the config on each call; percent is shown as text and also
        // parsed for the bar, so it must be a decimal integer string.
        tvDescription.text($.util().str().format("更新版本：V{0}   进度：{1}%", model.getCurrentVersion(), percent));
        progressBarManager.progress(Integer.parseInt(percent), false);
        //make 是否开始下载
        if (isDownload) {
            String url = model.getDownload();
            // App-private cache, so no other app can swap the package before it is installed
            String saveFileName = $.getContext().getCacheDir().getAbsolutePath() + DOWNLOADPATH + "jiamingpoem.apk";
            File saveFile = new File(saveFileName);
            // Any earlier file at the same path is removed so the new download does not start from
            // a leftover file.
            if (saveFile.exists()) {
                saveFile.delete();
            }

            FileDownloader.getImpl().create(url).setPath(saveFileName).setListener(new FileDownloadLargeFileListener() {
                @Override
                protected void pending(final BaseDownloadTask task, final long soFarBytes, final long totalBytes) {
                }

                @Override
                protected void progress(final BaseDownloadTask task, final long soFarBytes, final long totalBytes) {
                    // Example: 512000 of 2048000 bytes gives 0.25*100 = 25. With both counts 0 the
                    // quotient is NaN, which casts to 0.
                    updateUI("" + ((int) (soFarBytes / (double) totalBytes * 100)), false);
                }

                @Override
                protected void paused(final BaseDownloadTask task, final long soFarBytes, final long totalBytes) {
                }

                @Override
                protected void completed(final BaseDownloadTask task) {
                    $.toast("下载完成，准备安装");
                    //make 调用安装
                    if (onInstallListener != null) {
                        // Without a listener the file stays in the cache and nothing in this class
                        // installs it.
                        onInstallListener.onInstall(saveFileName);
                    }
                }

                @Override
                protected void error(final BaseDownloadTask task, final Throwable e) {
                    $.toast("下载失败");
                    // The back key is blocked while downloading, so a failure closes the dialog
                    dismiss();
                }

                @Override
                protected void warn(final BaseDownloadTask task) {
                }
            }).start();

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Consuming the back-key down event keeps the default handling from cancelling the
            // dialog; every other key goes to the default.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public interface OnInstallListener {
        void onInstall(String fileApkPath);
    }

}
