/*
 * Builds the main screen as five tab fragments in a pager whose order matches the TAB_ constants.
 * The bottom tab bar drives the pager because swiping is turned off. After the layout is set,
 * startUp runs a series of calls. It starts push, records the start and home-open statistics and
 * checks for a newer version asynchronously. It opens the stage picker if no stage has been
 * chosen. If a "reply" push started the app, it opens messages. When an update is installed, the
 * APK path from the dialog goes to the system installer through a content URI on Android N and
 * above, and a file URI below that.
 */
package com.veldalin.shici.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.veldalin.community.main.fragment.TabHomeCommunityFragment;
import com.veldalin.message.activity.MessageActivity;
import com.veldalin.shici.R;
import com.veldalin.shici.main.dialog.AppUpdateDialog;
import com.veldalin.shici.main.fragment.TabHomeMyFragment;
import com.veldalin.shici.main.fragment.TabHomePoemFragment;
import com.veldalin.shici.main.fragment.TabHomeYBFragment;
import com.veldalin.shici.main.fragment.TabHomeZhailuFragment;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.app.interfaces.IAppManager;
import com.veldalin.shici.manager.main.interfaces.ITongjiManager;
import com.veldalin.shici.model.response.AppConfigModel;
import com.veldalin.shici.sdk.push.JMPushManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import m.query.widget.base.MQFragmentScrollable;
import m.query.widget.tab.MQTabBarLayout;

/**
 * The launcher and main screen: the home tabs in a pager (no swipe) over the bottom tab bar, and the
 * start-up work: push, statistics, the update check, the first-run stage choice and a push reply.
 */
public class LaunchActivity extends BaseMainActivity {

    /**
     * These indexes are positions in the fragment list built in onInit and must stay in step with
     * its order.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_POEM = 1;
    public static final int TAB_YB = 2;
    public static final int TAB_COMMUNITY = 3;
    public static final int TAB_MY = 4;

    MQFragmentScrollable fsMain;
    MQTabBarLayout tbTabs;
    AppUpdateDialog updateDialog;

    @Override
    protected int onLayout() {
        return R.layout.activity_launch;
    }

    @Override
    protected void onInit() {
        // The base setup runs before the views are looked up and startUp starts.
        super.onInit();
        hideNavBar();
        fsMain = $.element(R.id.fs_launch_main).toView(MQFragmentScrollable.class);
        tbTabs = $.element(R.id.tb_launch_tabs).toView(MQTabBarLayout.class);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new TabHomeZhailuFragment());
        fragments.add(new TabHomePoemFragment());
        fragments.add(new TabHomeYBFragment());
        fragments.add(new TabHomeCommunityFragment());
        fragments.add(new TabHomeMyFragment());
        List<String> titles = Arrays.asList(getString(R.string.core_tab_home), getString(R.string.core_tab_poem),
                getString(R.string.core_tab_yb), getString(R.string.core_tab_community), getString(R.string.core_tab_my));
        // With swiping off, pages change only through the tab bar or selectTab.
        fsMain.setScrollEnable(false);
        fsMain.setFragments(getSupportFragmentManager(), fragments, titles, TAB_HOME);
        // Binding the tab bar to the pager lets a tab tap change the page.
        tbTabs.setViewPager(fsMain);

        startUp();
    }

    /** Index of the tab shown. */
    public int getCurrentTab() {
        return fsMain.getCurrentItem();
    }

    public void selectTab(int index) {
        // The switch goes through the tab bar, which moves the bound pager.
        tbTabs.setCurrentTab(index);
    }

    void startUp() {
        JMPushManager.instance($).init();
        ITongjiManager tongjiManager = ManagerFactory.instance($).createTongjiManager();
        tongjiManager.onStartApp();
        tongjiManager.onOpenHome();

        checkUpdate();

        // The stage screen opens over the home screen on every launch until a stage has been
        // picked in JieDuanActivity.
        if (!ManagerFactory.instance($).createAppPropManager().isSelectJieduan()) {
            // first run: choose the learning stage
            startActivity(new Intent(this, JieDuanActivity.class));
        }

        // This check only reads the intent that started this activity.
        if ("reply".equals(getIntent().getStringExtra("push_type"))) {
            // opened from a push notification
            MessageActivity.open($);
        }
    }

    /** Loads the server's config; a newer version than this app shows the update dialog. */
    void checkUpdate() {
        final IAppManager appManager = ManagerFactory.instance($).createAppManager();
        appManager.loadCurrentConfig(result -> {
            // The result is checked and the activity must still be alive before a dialog is built.
            // A late reply for a closing screen shows nothing. A failed load is dropped without a
            // message.
            if (result.isSuccess() && !isFinishing() && appManager.hasNewVersion(result.getResult(AppConfigModel.class))) {
                updateDialog = new AppUpdateDialog(LaunchActivity.this);
                // The dialog calls installApk with the downloaded file's path.
                updateDialog.setOnInstallListener(this::installApk);
                updateDialog.show();
            }
        });
    }

    /** Hands the downloaded APK to the system installer. */
    void installApk(String fileApkPath) {
        File file = new File(fileApkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            } catch (Exception e) {
                // no FileProvider for this authority in the manifest
                $.toast("无法安装更新");
                return;
            }
            // The installer needs read permission on the content URI, or it cannot open the APK.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK starts the installer in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // The dialog is closed only after the installer has been started. The early return above
        // leaves it open.
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
    }
}
