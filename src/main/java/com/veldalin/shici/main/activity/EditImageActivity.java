/*
 * Loads an image from the path in the "in" extra and shows it. Each tap on the rotate button turns
 * the current bitmap a further 90 degrees. "完成" writes the bitmap to the "out" path, fires
 * "edit_image_save_done" with that path and returns RESULT_OK. An unreadable input closes the
 * screen at once.
 */
package com.veldalin.shici.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.veldalin.shici.R;

import java.io.File;

import m.query.main.MQElement;

/** Image editor: turns the picture, saves it and fires "edit_image_save_done". */
public class EditImageActivity extends BaseMainActivity {

    Bitmap bitmap;
    MQElement iv_image;

    @Override
    protected int onLayout() {
        return R.layout.activity_edit_image;
    }

    @Override
    protected void onInit() {
        showNavBar("编辑图片", true);
        iv_image = $.element(R.id.iv_image);
        // A null result means the file could not be decoded. The activity then finishes before any
        // listener is attached, so save never runs with a null bitmap.
        bitmap = $.util().image().parse(getIntent().getStringExtra("in"));
        if (bitmap == null) {
            $.toast("图片读取失败");
            finish();
            return;
        }
        iv_image.image(bitmap);

        $.element(R.id.tv_rotate).click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                // The turn is applied to the current bitmap, so turns add up, and width and height
                // swap. For example, 400x300 becomes 300x400 after one tap and 400x300 again after
                // two.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                iv_image.image(bitmap);
            }
        });

        getNavBar().setRightText("完成");
        getNavBar().setRightTextClickListener(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                save();
            }
        });
    }

    void save() {
        // The "out" path is split into its folder and file name, because the image save call takes
        // the two separately.
        File out = new File(getIntent().getStringExtra("out"));
        if (!$.util().image().save(bitmap, out.getParent(), out.getName())) {
            $.toast("图片保存失败");
            return;
        }
        $.fireEvent("edit_image_save_done", out.getAbsolutePath());
        // The result is set only after a successful save. On failure the screen stays open and the
        // caller gets no result.
        setResult(RESULT_OK);
        finish();
    }

    /** Opens the editor on inputPath; the result goes to outputPath. */
    public static void start(Activity activity, String inputPath, String outputPath, int requestCode) {
        Intent intent = new Intent(activity, EditImageActivity.class);
        intent.putExtra("in", inputPath);
        intent.putExtra("out", outputPath);
        activity.startActivityForResult(intent, requestCode);
    }
}
