/*
 * Camera screen that turns either a new photo or a photo picked from the album into a file for the
 * image editor. onInit binds the CameraView to the activity's lifecycle and sets up the click
 * handlers for back, flash, album, camera switch and shutter. A shutter press comes back through
 * the CameraListener's onPictureTaken, and an album pick is decoded on a worker thread. Both paths
 * end in editImage, which saves the bitmap to the cache folder, resets its EXIF orientation and
 * opens EditImageActivity. mIsFlashOn is the only state the handlers share, and it follows the
 * flash mode last set.
 */
package com.veldalin.shici.main.activity;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;

import com.gyf.barlibrary.ImmersionBar;
import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraUtils;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Flash;

import java.io.IOException;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.utils.ThreadUtils;

public class CameraShareActivity extends BaseMainActivity {

    @MQBindElement(R.id.iv_back) ProElement ivBack;
    @MQBindElement(R.id.iv_shan) ProElement ivShan;
    @MQBindElement(R.id.iv_takephoto) ProElement ivTakePhoto;
    @MQBindElement(R.id.ll_action_fanzhuan) ProElement llActionFanzhuan;
    @MQBindElement(R.id.ll_action_xiangce) ProElement llActionXiangce;
    @MQBindElement(R.id.rl_nav_box) ProElement rlNavBox;
    @MQBindElement(R.id.view_camera) ProElement viewCamera;

    // 闪光灯是否打开
    // Flash.TORCH -> 打开
    // Flash.OFF -> 关闭
    boolean mIsFlashOn = false;

    @Override
    protected void onInit() {

        // 设置沉浸式布局
        mImmersionBar = ImmersionBar.with(this);

        // 设置状态栏为浅色字体
        mImmersionBar.statusBarDarkFont(false).init();

        // After the immersive bar setup, the nav box gets a top margin equal to the status bar
        // height so it sits below the status bar instead of under it.
        rlNavBox.marginTop($.statusHeight());

        // 绑定相机生命周期
        viewCamera.toView(CameraView.class).setLifecycleOwner(this);

        // 点击返回键
        ivBack.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                finish();
            }
        });

        // 点击闪光灯
        ivShan.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {

                if(mIsFlashOn){

                    viewCamera.toView(CameraView.class).setFlash(Flash.OFF);
                    ivShan.image(R.mipmap.nav_icon_shan);
                }
                else{
                    viewCamera.toView(CameraView.class).setFlash(Flash.TORCH);
                    ivShan.image(R.mipmap.nav_icon_shan_on);
                }

                mIsFlashOn = !mIsFlashOn;
            }
        });

        // 点击相册
        llActionXiangce.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                $.pickPhoto(new MQManager.MQOnPickImageListener() {
                    @Override
                    public void onResult(final Uri uri) {
                        // A null uri does nothing, and no loading indicator is shown for it.
                        if(uri != null){
                            CameraShareActivity.this.openLoading();
                            // The decode runs off the UI thread; onFinish first closes the loading
                            // indicator opened just above, so it is hidden even when no image
                            // comes back.
                            $.util().thread().run(new ThreadUtils.MQThreadListener() {
                                @Override
                                public Object run() {
                                    // Reads the picked file's bytes from the uri, then passes them
                                    // through decorateParse; whatever that returns becomes the
                                    // result given to onFinish.
                                    return $.util().image().decorateParse($.util().bytes().parse($.getContext(), uri));
                                }

                                @Override
                                public void onFinish(Object result) {

                                    CameraShareActivity.this.closeLoading();

                                    // Only a Bitmap result reaches the editor; any other result,
                                    // including null, ends with just the loading indicator closed.
                                    if(result instanceof Bitmap){
                                        editImage((Bitmap) result);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });

        // 切换前后摄像头
        llActionFanzhuan.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {

                viewCamera.toView(CameraView.class).toggleFacing();
            }
        });

        // 点击拍照
        ivTakePhoto.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {

                // The captured JPEG is not returned here; it arrives in onPictureTaken of the
                // listener added below.
                viewCamera.toView(CameraView.class).capturePicture();
            }
        });


        viewCamera.toView(CameraView.class).addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(byte[] jpeg) {
                // Decodes the JPEG bytes with a width and height bound of 2000 each, then hands
                // the bitmap to the same editImage path the album uses.
                CameraUtils.decodeBitmap(jpeg, 2000, 2000, new CameraUtils.BitmapCallback() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        editImage(bitmap);
                    }
                });
            }
        });
    }

    void editImage(Bitmap bitmap){

        $.finishActivity(0);

        // The saved source image and the editor's output both live in the images subfolder of the
        // cache directory.
        String dirPath = $.dirCache() + "/images";
        String imageOutputPath = $.dirCache() + "/images/edit_image_output.jpg";
        String imagePath;

        // 保存图片到指定文件夹
        if($.util().image().save(bitmap, dirPath, "edit_image.jpg")){

            // 设置该图片的方向为初始方向
            imagePath = dirPath + "/edit_image.jpg";


            $.util().log().debug(CameraShareActivity.class, imagePath+"==");

            // Sets the saved file's orientation tag to normal before the editor opens it.
            setPictureDegreeZero(imagePath);

            // 打开编辑页面
            EditImageActivity.start(CameraShareActivity.this, imagePath, imageOutputPath, 9);
        }
        else{
            $.toast("图片保存失败");
        }
    }


    /**
     * 将当前图片的角度修正为初始角度
     * @param photoPath 当前图片路径
     */
    private void setPictureDegreeZero(String photoPath) {
        // Opens the EXIF data of the file already on disk; saveAttributes writes the changed tag
        // back into that file.
        try {
            ExifInterface exifInterface = new ExifInterface(photoPath);
            // 修正图片的旋转角度，设置其不旋转
            exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));

            exifInterface.saveAttributes();
        } catch (IOException e) {
            // A failure is only printed, and editImage still goes on to open the editor with the
            // file as saved.
            e.printStackTrace();
        }
    }

    public static void open(MQManager $){
        $.startActivity(CameraShareActivity.class);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_camera_share;
    }
}
