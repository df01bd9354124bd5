// Stand-in for CameraView 1.x (com.otaliastudios.cameraview.CameraView). There is no camera here:
// the view shows a plain preview colour and capturePicture() hands the listeners a plain JPEG frame
// (made with Bitmap.compress) so that the app's photo path runs.
package com.otaliastudios.cameraview;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    private final List<CameraListener> listeners = new ArrayList<CameraListener>();
    private Flash flash = Flash.OFF;
    private boolean facingFront = false;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        // 没有真实相机，无需随生命周期开关
    }

    /**
     * The flash mode is only stored and changes nothing.
     */
    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    /**
     * Facing only switches the captured frame between two shades of grey.
     */
    public void toggleFacing() {
        facingFront = !facingFront;
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void capturePicture() {
        // Before layout, the fake frame is 640 by 480.
        int w = getWidth() > 0 ? getWidth() : 640;
        int h = getHeight() > 0 ? getHeight() : 480;
        Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        frame.eraseColor(facingFront ? Color.LTGRAY : Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        frame.recycle();
        final byte[] jpeg = out.toByteArray();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (CameraListener listener : new ArrayList<CameraListener>(listeners)) {
                    listener.onPictureTaken(jpeg);
                }
            }
        });
    }
}
