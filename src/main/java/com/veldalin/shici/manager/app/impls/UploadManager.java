/*
 * Compresses a bitmap to JPEG at quality 90, Base64-encodes the bytes and posts them through
 * authPost. The callback receives the parsed UploadResultModel.
 */
package com.veldalin.shici.manager.app.impls;

import android.graphics.Bitmap;
import android.util.Base64;

import com.veldalin.shici.core.config.APIConfig;
import com.veldalin.shici.manager.BaseManager;
import com.veldalin.shici.manager.app.interfaces.IUploadManager;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.model.response.UploadResultModel;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import m.query.main.MQManager;

/**
 * Uploads a bitmap (JPEG, Base64 in the form field "image") for the signed-in user; result =
 * UploadResultModel with the URL the server serves it at.
 */
public class UploadManager extends BaseManager implements IUploadManager {

    public UploadManager(MQManager $) {
        super($);
    }

    @Override
    public void uploadBitmap(Bitmap bitmap, AsyncManagerListener callBack) {
        if (bitmap == null) {
            // A null bitmap is reported through the callback and no request is made.
            callBackError(callBack, "没有图片");
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        HashMap<String, String> params = new HashMap<>();
        // NO_WRAP keeps the whole encoding on one line, so the form value carries no newlines.
        params.put("image", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        authPost(APIConfig.API_UPLOAD_IMAGE, params, parse(callBack, UploadResultModel.class, false));
    }
}
