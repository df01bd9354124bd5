// Stand-in for CameraView 1.x (com.otaliastudios.cameraview.CameraUtils): decodes a JPEG for real
// (BitmapFactory), scaled down to fit the given maximum size; the callback runs on the main thread.
package com.otaliastudios.cameraview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

public class CameraUtils {

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    public static void decodeBitmap(byte[] source, int maxWidth, int maxHeight, final BitmapCallback callback) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(source, 0, source.length, options);
        int sample = 1;
        while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        final Bitmap bitmap = BitmapFactory.decodeByteArray(source, 0, source.length, options);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onBitmapReady(bitmap);
            }
        });
    }
}
