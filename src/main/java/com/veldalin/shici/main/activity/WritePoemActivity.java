/*
 * A handwriting screen whose drawing is sent for recognition. onInit puts the PaletteView in draw
 * mode with pen size 15 and registers a finish listener. When a drawing is finished, the listener
 * lays the bitmap over a "#fff" background with bgColorBitmap and writes it to external storage
 * under a fixed file name. It then base64-encodes the bitmap bytes and posts them to the OCR
 * endpoint, showing a toast for success or failure. open starts the screen from the current
 * BaseMainActivity, and onLayout supplies its layout.
 */
package com.veldalin.shici.main.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.veldalin.shici.R;
import com.veldalin.shici.core.config.APIConfig;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.view.PaletteView;

import java.util.HashMap;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

public class WritePoemActivity extends BaseMainActivity {

    @MQBindElement(R.id.pv_main)
    ProElement pv_main;


    /**
     * Builds a new bitmap with the image's size and config, fills it with bgColor, then draws the
     * image on top, so transparent pixels show the colour. The input bitmap is left unchanged, and
     * a null image returns null.
     */
    public static Bitmap bgColorBitmap(Bitmap image, int bgColor) {
        if (image == null) {
            return null;
        }
        Bitmap outBitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), image.getConfig());
        Canvas canvas = new Canvas(outBitmap);
        Paint paint = new Paint();
        paint.setColor(bgColor);
        canvas.drawRect(0, 0, image.getWidth(), image.getHeight(), paint);
        // The same Paint draws the image, so its alpha applies here too: a bgColor with partial
        // alpha also fades the drawn image.
        canvas.drawBitmap(image, 0, 0, paint);
        return outBitmap;
    }

    @Override
    protected void onInit() {
        showNavBar("手写板", true);
        pv_main.toView(PaletteView.class).setMode(PaletteView.Mode.DRAW);
        pv_main.toView(PaletteView.class).setPenRawSize(15);
        pv_main.toView(PaletteView.class).setOnFinishListener(new PaletteView.OnFinishListener() {
            @Override
            public void onFinish(Bitmap bitmap) {

                // The drawing is flattened onto a solid background before it is saved or encoded,
                // so transparent strokes' surroundings do not stay transparent in the output.
                bitmap = bgColorBitmap(bitmap, $.util().color().parse("#fff"));
                $.util().image().save(bitmap, $.externalStorageDirectory(), "111.jpg");

                HashMap<String, String> data = new HashMap<>();
                // The request body has a single field, "image", holding the bitmap's bytes as a
                // base64 string.
                data.put("image", $.util().base64().encodeStr($.util().bytes().parse(bitmap)));

                $.post(APIConfig.API_OCR, data , new MQHttpRequestManager.MQHttpRequestListener() {
                    @Override
                    public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                        $.toast("onSuccess");
                    }

                    @Override
                    public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                        $.toast("onFailure");
                    }
                });
            }
        });
    }

    /**
     * Needs the current activity to be a BaseMainActivity, because the animated start is called on
     * it.
     */
    public static void open(MQManager $) {
        $.getActivity(BaseMainActivity.class).startActivityAnimate(WritePoemActivity.class);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_write_poem;
    }
}
