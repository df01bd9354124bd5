// Stand-in for CameraView 1.x (com.otaliastudios.cameraview.CameraListener): camera callbacks.
package com.otaliastudios.cameraview;

public abstract class CameraListener {
    public void onPictureTaken(byte[] jpeg) {
    }
}
