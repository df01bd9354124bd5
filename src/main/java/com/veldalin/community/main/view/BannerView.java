/*
 * Shows a full-width image carousel whose slides come from the slider manager. Callers call load
 * with a slider type. load first sizes the slider to a 2.5:1 width-to-height ratio, then requests
 * the slides asynchronously. Only when that request succeeds does it configure the Banner with the
 * returned models, an image loader and a click handler, and start it. Clicking a slide whose URL
 * contains "clock" opens ClockActivity and may log a statistics event.
 */
package com.veldalin.community.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.veldalin.clock.main.activity.ClockActivity;
import com.veldalin.community.model.SliderModel;
import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.widget.base.MQLinearLayout;

public class BannerView extends MQLinearLayout {

    /**
     * Filled in by BannerView$MQBinder from R.id.slider and cleared by its unBind, so load must
     * run only while the view is bound.
     */
    @MQBindElement(R.id.slider)
    ProElement slider;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int onLayout() {
        return R.layout.view_banner;
    }

    @Override
    public void onInit() {

    }

    public void load(int type) {

        // Type 0 is treated as type 1, so 0 and 1 request the same slides.
        if (type == 0) {
            type = 1;
        }

        // Height is screen width divided by 2.5 and then truncated, e.g. a 1080-pixel-wide display
        // gives 432.
        slider.height((int) (($.displaySize().getWidth() / 2.5f)));

        ManagerFactory.instance($).createSliderManager().getSlider(type, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {

                if (result.isSuccess()) {

                    // The result is read as a raw List and treated as SliderModel items; the same
                    // list backs both the images and the click lookup by position.
                    final List<SliderModel> sliderModels = result.getResult(List.class);

                    slider.
                            toView(Banner.class)
                            .setImages(sliderModels)
                            .setImageLoader(new ImageLoader() {

                                // Each path is one element of the list passed to setImages, which
                                // is why it can be cast back to SliderModel.
                                public void displayImage(Context context, Object path, ImageView imageView) {
                                    SliderModel sliderModel = (SliderModel) path;

                                    $.element(imageView).adjustViewBounds(true);
                                    $.element(imageView).scaleType(ImageView.ScaleType.CENTER_CROP);

                                    $.element(imageView).loadImage(sliderModel.getImage());
                                }
                            })
                            .setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    SliderModel sliderModel = sliderModels.get(position);

                                    if (sliderModel.getUrl().contains("clock")) {
                                        // The number passed to ClockActivity.open is the second
                                        // underscore-separated piece of the URL, e.g. clock_12
                                        // gives 12.
                                        ClockActivity.open($, Integer.parseInt(sliderModel.getUrl().split("_")[1]));

                                        // Statistics events are keyed to slide positions, not
                                        // URLs, so reordering slides changes which event is
                                        // logged.
                                        if (position == 3) {
                                            //banner：进入打卡任务
                                            StatService.onEvent($.getContext(), "202", "茶社banner进入打卡任务");
                                        }

                                        if (position == 2) {
                                            //banner：进入打卡任务
                                            StatService.onEvent($.getContext(), "203", "每日任务banner进入打卡任务");
                                        }
                                    }
                                }
                            })
                            .start();
                }
            }
        });

    }
}
