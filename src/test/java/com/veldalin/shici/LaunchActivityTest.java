/*
 * Drives LaunchActivity under Robolectric through the shared ApiServer: its tab bar, the app
 * version check and update download, the first-run redirect to the stage choice, and the handling
 * of a push extra. Started screens are checked by draining the application's queue of
 * started-activity intents rather than building them. The version test changes the version the
 * server reports, so the @After method puts it back for the tests that follow.
 */
package com.veldalin.shici;

import android.app.Application;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.veldalin.shici.main.activity.JieDuanActivity;
import com.veldalin.shici.main.activity.LaunchActivity;
import com.veldalin.shici.main.dialog.AppUpdateDialog;
import com.veldalin.shici.main.fragment.TabHomeMyFragment;
import com.veldalin.shici.main.fragment.TabHomeYBFragment;
import com.veldalin.shici.main.fragment.TabHomeZhailuFragment;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.veldalin.shici.manager.ManagerFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import apistub.UserApi;
import m.query.widget.tab.MQTabBarLayout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The start: main screen and its tabs, the update check and download, the first-run stage choice, a push reply. */
public class LaunchActivityTest extends AppTest {

    /**
     * Each test may raise the server's version; restoring version 1 / 1.0.0 keeps later launches
     * from showing the update dialog.
     */
    @After
    public void resetVersion() {
        UserApi.setAppVersion(server, 1, "1.0.0");
    }

    /**
     * Pops started-activity intents until one names cls; the ones before it are consumed and lost,
     * and false means the queue ran out.
     */
    static boolean started(Class<?> cls) {
        Intent i;
        while ((i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) return true;
        }
        return false;
    }

    @Test
    public void startsOnMainScreenAndSwitchesTabs() {
        LaunchActivity a = launch();
        MQTabBarLayout tabs = (MQTabBarLayout) a.findViewById(R.id.tb_launch_tabs);
        // Five tab views in order; a tab's index equals its constant, which the loop below relies
        // on when it clicks getChildAt(tab).
        assertEquals(5, tabs.getChildCount());
        String[] names = {"首页", "诗词", "笃学", "茶社", "我的"};
        for (int i = 0; i < 5; i++) assertEquals(names[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        assertEquals(LaunchActivity.TAB_HOME, a.getCurrentTab());
        assertTrue(tabs.getChildAt(0).isSelected());
        // The fragment list is taken once, before switching, and checked after the loop.
        List<Fragment> pages = a.getSupportFragmentManager().getFragments();

        for (int tab : new int[]{LaunchActivity.TAB_YB, LaunchActivity.TAB_MY}) {
            tabs.getChildAt(tab).performClick();
            // The tab switch may be posted, so wait until the activity reports the clicked tab.
            waitFor(() -> a.getCurrentTab() == tab);
            // Exactly one tab, the clicked one, is selected.
            for (int i = 0; i < 5; i++) assertEquals(i == tab, tabs.getChildAt(i).isSelected());
            // the study tab shows its nav bar from its first visit on; the My tab hides it
            assertEquals(tab == LaunchActivity.TAB_YB, a.getNavBar().getVisibility() == View.VISIBLE);
        }
        // After the loop ends on the My tab, only its page is marked visible to the user; the home
        // card and study pages are not.
        for (Fragment f : pages) {
            if (f instanceof TabHomeMyFragment) assertTrue(f.getUserVisibleHint());
            if (f instanceof TabHomeZhailuFragment || f instanceof TabHomeYBFragment) assertFalse(f.getUserVisibleHint());
        }
    }

    /**
     * Robolectric runs no started service: run the one FileDownloader starts (assets/filedownloader.properties:
     * in the main process), and let its callbacks reach the main looper undelayed (the looper's clock stands still).
     */
    static void runDownloadService() {
        // Interval 0 makes FileDownloader post each callback at once instead of batching them by
        // time.
        FileDownloader.setGlobalPost2UIInterval(0);
        Application app = RuntimeEnvironment.getApplication();
        // Either the service is already connected from an earlier test, or its start intent is
        // queued; only in the second case is there something to run.
        waitFor(() -> FileDownloader.getImpl().isServiceConnected() || Shadows.shadowOf(app).peekNextStartedService() != null);
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        // Creating the service and delivering the queued intent to it lets the download proceed in
        // this process.
        if (started != null) Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, started).create().startCommand(0, 1);
    }

    /**
     * True once any AppUpdateDialog has been shown during the test, even if it has since closed.
     */
    static boolean updateShown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AppUpdateDialog) return true;
        return false;
    }

    @Test
    public void updateDialogOnlyForNewerVersionDownloadsAndInstalls() throws Exception {
        // At the default server version no update dialog appears; waiting for the app config first
        // makes sure the version check has been answered before asserting.
        LaunchActivity same = launch();
        waitFor(() -> ManagerFactory.instance(app$()).createAppManager().getCurrentConfig() != null);
        assertFalse(updateShown());
        same.finish();

        // Version code 2 is newer than the app's, so the next launch shows the dialog with version
        // name 1.0.1.
        UserApi.setAppVersion(server, 2, "1.0.1");
        LaunchActivity a = launch();
        waitFor(LaunchActivityTest::updateShown);
        Dialog d = null;
        // Keeps the last update dialog in the list, the one the second launch showed.
        for (Dialog x : ShadowDialog.getShownDialogs()) if (x instanceof AppUpdateDialog) d = x;
        TextView description = (TextView) d.findViewById(R.id.tvDescription);
        assertTrue(description.getText().toString().contains("V1.0.1"));

        // the dialog starts the download of the stand-in's APK; once it is complete the installer is asked for
        runDownloadService();
        Intent[] install = new Intent[1];
        waitFor(() -> {
            Intent i;
            // Drains the activity's start queue and keeps the first ACTION_VIEW intent; other
            // starts are skipped.
            while (install[0] == null && (i = Shadows.shadowOf(a).getNextStartedActivity()) != null)
                if (Intent.ACTION_VIEW.equals(i.getAction())) install[0] = i;
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(install[0].getData().toString().endsWith("/jiamingpoem.apk"));
        // kept in the app's own cache, out of other apps' reach
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "jiamingpoem.apk");
        // The cached file must equal the server's APK byte for byte, which shows the download
        // completed.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/apistub/files/jiamingpoem.apk")), Files.readAllBytes(apk.toPath()));
        assertFalse(d.isShowing());
    }

    @Test
    public void stageChoiceOnFirstRunOnly() {
        launch();
        // Nothing chosen yet, so the launch opens the stage choice.
        assertTrue(started(JieDuanActivity.class));
        // the choice made on that screen
        ManagerFactory.instance(app$()).createAppPropManager().setJieduan(2);
        ManagerFactory.instance(app$()).createAppPropManager().setSelectJieduan(true);
        // Both a stage and the chosen flag are set, so this second launch skips that screen.
        launch();
        assertFalse(started(JieDuanActivity.class));
    }

    @Test
    public void pushReplyOpensMessages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class);
        // The push_type value reply routes the launch to the message screen.
        intent.putExtra("push_type", "reply");
        assertNotNull(launch(intent));
        assertTrue(started(com.veldalin.message.activity.MessageActivity.class));
    }
}
