package com.veldalin.shici.manager.app.interfaces;

import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.model.response.AppConfigModel;

/**
 * The app itself: its channel, the current config from the server, permission requests, the
 * customer-service entry and whether it is running.
 */
public interface IAppManager {

    /** Distribution channel (sent with sign-in requests). */
    String channel();

    /** The app's own version code. */
    int versionCode();

    /** Loads the current config from the server and keeps it; result = AppConfigModel. */
    void loadCurrentConfig(AsyncManagerListener listener);

    /** The config last loaded from the server, or null. */
    AppConfigModel getCurrentConfig();

    /** Whether the config offers a version newer than this app. */
    boolean hasNewVersion(AppConfigModel config);

    /** Asks for the permissions; success = all granted. */
    void requestPermission(String[] permissions, AsyncManagerListener listener);

    /** Customer service. */
    void openKefu();

    /** Some screen of the app exists. */
    boolean appRunning();

    /** Some screen of the app is started (in front). */
    boolean appRunningForeground();
}
