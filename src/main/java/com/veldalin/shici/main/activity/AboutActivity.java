/*
 * Shows the app name and installed version under a nav bar with a back button. onInit runs after
 * BaseActivity has run the binder, so tv_app_name and tv_version are already assigned when it uses
 * them.
 */
package com.veldalin.shici.main.activity;

import android.content.pm.PackageInfo;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;

/**
 * 关于：应用名与版本号
 */
public class AboutActivity extends BaseMainActivity {

    @MQBindElement(R.id.tv_app_name)
    ProElement tv_app_name;
    @MQBindElement(R.id.tv_version)
    ProElement tv_version;

    @Override
    protected int onLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void onInit() {
        showNavBar("关于", true);
        tv_app_name.text(getString(R.string.app_name));
        // Starts empty so that a failed package lookup is only logged and the screen still shows
        // "版本 V" without a number.
        String version = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            $.util().log().debug(AboutActivity.class, "versionName: " + e.getMessage());
        }
        tv_version.text("版本 V" + version);
    }

    /**
     * $ must be bound to a BaseActivity, because the screen is started from that activity with the
     * push-in animation.
     */
    public static void open(MQManager $) {
        $.getActivity(BaseActivity.class).startActivityAnimate(AboutActivity.class);
    }
}
