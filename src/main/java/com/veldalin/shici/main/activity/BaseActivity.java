package com.veldalin.shici.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.manager.app.impls.AppManager;
import com.veldalin.shici.widget.NavBar;

import m.query.main.MQManager;

/**
 * Base of the screens: the content of onLayout() under the nav title bar (hidden until showNavBar),
 * $ bound to the activity, the binder run, then onInit().
 */
public class BaseActivity extends AppCompatActivity {

    protected MQManager $;

    /** The nav title bar (navTitleBar.toNavBar() is the same object as getNavBar()). */
    protected ProElement navTitleBar;

    protected ImmersionBar mImmersionBar;

    /** Dark status bar text; a subclass may set it false in its constructor. */
    protected boolean STATUS_BAR_TEXT_COLOR_DARK = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        $ = new MQManager(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        NavBar navBar = new NavBar(this);
        navBar.setVisibility(View.GONE);
        root.addView(navBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int layout = onLayout();
        if (layout != 0) {
            View content = getLayoutInflater().inflate(layout, root, false);
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        setContentView(root);
        navTitleBar = new ProElement($, navBar);

        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(STATUS_BAR_TEXT_COLOR_DARK).init();

        $.binder(this);
        onInit();
    }

    /**
     * The screen's layout (0 = none).
     */
    protected int onLayout() {
        return 0;
    }

    protected void onInit() {
    }

    // ---------------------------------------------------------------- nav bar

    public NavBar getNavBar() {
        return navTitleBar.toNavBar();
    }

    public void showNavBar(String title, boolean showBack) {
        NavBar navBar = getNavBar();
        navBar.reset();
        navBar.setTitle(title);
        navBar.setBackVisible(showBack);
        navBar.setVisibility(View.VISIBLE);
    }

    public void hideNavBar() {
        getNavBar().setVisibility(View.GONE);
    }

    // ---------------------------------------------------------------- loading, navigation, status bar

    public void openLoading() {
        $.openLoading();
    }

    public void closeLoading() {
        $.closeLoading();
    }

    public void startActivityAnimate(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.core_push_in, R.anim.core_push_out);
    }

    public void startActivityAnimate(Class<?> activityClass) {
        startActivityAnimate(new Intent(this, activityClass));
    }

    /** Status bar for the light grey screens: dark text over the content. */
    protected void grayBarInit() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true).init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        new AppManager($).onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        super.onDestroy();
    }
}
