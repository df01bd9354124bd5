/*
 * Declares a Bitmap upload whose outcome is reported to the given AsyncManagerListener.
 */
package com.veldalin.shici.manager.app.interfaces;

import android.graphics.Bitmap;

import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;

public interface IUploadManager {

    /**
     * 上传bitmap
     * @param bitmap
     */
    void uploadBitmap(Bitmap bitmap, AsyncManagerListener callBack);

}
