/*
 * Handles app-level work on top of the MQManager: the build's channel and version code, fetching
 * and caching the channel's remote config, update checks, runtime permissions and opening WeChat
 * support. loadCurrentConfig stores the config data in $.prop under PROP_CURRENT_CONFIG, and
 * getCurrentConfig parses it back, so later reads need no request. Activity counts and pending
 * permission listeners are static because a new AppManager is made for each use. watch must be
 * registered at startup for appRunning to count screens, and the activity must forward
 * onRequestPermissionsResult for requestPermission to report back.
 */
package com.veldalin.shici.manager.app.impls;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import com.veldalin.shici.core.config.APIConfig;
import com.veldalin.shici.manager.BaseManager;
import com.veldalin.shici.manager.app.interfaces.IAppManager;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.model.response.AppConfigModel;
import com.veldalin.shici.model.response.ResponseApiModel;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

public class AppManager extends BaseManager implements IAppManager {

    /**
     * Key for the last fetched config in $.prop; getCurrentConfig returns null until something has
     * been stored there.
     */
    static final String PROP_CURRENT_CONFIG = "app_current_config";
    /**
     * Used when the manifest has no CHANNEL meta-data or reading it throws.
     */
    static final String DEFAULT_CHANNEL = "official";
    /** 客服微信号 */
    static final String KEFU_WEIXIN = "jiamingshici";

    /**
     * Raised on create and start, lowered on destroy and stop, and held at 0 or above.
     */
    static int createdActivities = 0;
    static int startedActivities = 0;

    /**
     * Pending requestPermission listeners keyed by request code; each entry is removed when its
     * answer arrives.
     */
    static final SparseArray<AsyncManagerListener> permissionListeners = new SparseArray<>();
    /**
     * Starts at 0x5100 and goes up by one per request, so overlapping requests get different
     * codes.
     */
    static int nextPermissionCode = 0x5100;

    public AppManager(MQManager $) {
        super($);
    }

    /** Counts the app's screens (MainApplication registers it). */
    public static void watch(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {
                createdActivities++;
            }

            public void onActivityStarted(Activity a) {
                startedActivities++;
            }

            public void onActivityResumed(Activity a) {
            }

            public void onActivityPaused(Activity a) {
            }

            public void onActivityStopped(Activity a) {
                // If watch is registered after a screen has started, that screen's stop would
                // otherwise push the count below 0.
                startedActivities = Math.max(0, startedActivities - 1);
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            public void onActivityDestroyed(Activity a) {
                createdActivities = Math.max(0, createdActivities - 1);
            }
        });
    }

    @Override
    public String channel() {
        try {
            ApplicationInfo info = $.getContext().getPackageManager()
                    .getApplicationInfo($.getContext().getPackageName(), PackageManager.GET_META_DATA);
            // Meta-data can hold a number instead of a string, so String.valueOf turns, for
            // example, an Integer 360 into "360".
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (Exception e) {
            // no meta-data: default channel
        }
        return DEFAULT_CHANNEL;
    }

    @Override
    public int versionCode() {
        try {
            // If the package lookup fails this returns 0, so any positive update version then
            // counts as newer.
            return $.getContext().getPackageManager().getPackageInfo($.getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    @Override
    public void loadCurrentConfig(final AsyncManagerListener listener) {
        // The channel is formatted into the config URL, so each channel fetches its own config.
        String url = $.util().str().format(APIConfig.API_APP_CONFIG, channel());
        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel responseApiModel = ResponseApiModel.create($, result.getResult());
                if (responseApiModel.isSuccess()) {
                    // The data is stored before the callback, so the listener receives the copy
                    // that getCurrentConfig has just parsed.
                    $.prop(PROP_CURRENT_CONFIG, responseApiModel.getData());
                    callBackSuccessResult(listener, getCurrentConfig());
                } else {
                    callBackError(listener, responseApiModel.getMessage());
                }
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }
        });
    }

    @Override
    public AppConfigModel getCurrentConfig() {
        String json = $.prop(PROP_CURRENT_CONFIG, String.class);
        if ($.util().str().isBlank(json)) {
            return null;
        }
        return $.util().json().parse(AppConfigModel.class, json);
    }

    @Override
    public boolean hasNewVersion(AppConfigModel config) {
        if (config == null || $.util().str().isBlank(config.getUpdateVersion())) {
            return false;
        }
        try {
            // Compares as integers after trimming: " 42 " against versionCode 41 is true, while a
            // non-integer such as "1.2" gives false.
            return Integer.parseInt(config.getUpdateVersion().trim()) > versionCode();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void requestPermission(String[] permissions, AsyncManagerListener listener) {
        boolean granted = true;
        for (String p : permissions) {
            // Every permission must already be granted; if one is missing, the whole array goes to
            // the system request.
            if (ContextCompat.checkSelfPermission($.getContext(), p) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        Activity activity = $.getActivity();
        if (granted) {
            callBackSuccess(listener);
        } else if (activity == null) {
            callBackError(listener, "没有获得权限");
        } else {
            int code = nextPermissionCode++;
            // A null listener still uses up a code but stores nothing, so its answer is ignored in
            // onRequestPermissionsResult.
            if (listener != null) {
                permissionListeners.put(code, listener);
            }
            ActivityCompat.requestPermissions(activity, permissions, code);
        }
    }

    /** The answer to requestPermission (BaseActivity forwards onRequestPermissionsResult). */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        AsyncManagerListener listener = permissionListeners.get(requestCode);
        if (listener == null) {
            // Codes that requestPermission did not register, or that were already answered, are
            // ignored.
            return;
        }
        permissionListeners.remove(requestCode);
        // An empty result array, which Android gives when the request is interrupted, counts as
        // denied; so does any single denial, e.g. {GRANTED, DENIED}.
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callBackSuccess(listener);
        } else {
            callBackError(listener, "没有获得权限");
        }
    }

    /**
     * Opens WeChat with the customer-service id copied to the clipboard; without WeChat only the copy
     * and a hint.
     */
    @Override
    public void openKefu() {
        // Copied first, so the id is on the clipboard whether or not WeChat opens.
        $.clipboardText(KEFU_WEIXIN);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://"));
            // NEW_TASK lets startActivity work even when $'s context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            $.getContext().startActivity(intent);
            $.toast("客服微信号已复制：" + KEFU_WEIXIN + "，请在微信中添加");
        } catch (ActivityNotFoundException e) {
            $.toast("客服微信号已复制：" + KEFU_WEIXIN);
        }
    }

    @Override
    public boolean appRunning() {
        // True while any activity counted since watch lies between onCreate and onDestroy.
        return createdActivities > 0;
    }

    @Override
    public boolean appRunningForeground() {
        // True while any activity counted since watch lies between onStart and onStop, which means
        // it is visible.
        return startedActivities > 0;
    }
}
