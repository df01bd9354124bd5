package com.veldalin.shici.main;

import com.veldalin.shici.AppTest;

/**
 * Robolectric uses this class (Test + the manifest's application name) instead of MainApplication:
 * it makes sure the API stand-in runs and shici.api.host is set before any app code reads it.
 */
public class TestMainApplication extends MainApplication {

    @Override
    public void onCreate() {
        AppTest.ensureServer();
        super.onCreate();
    }
}
