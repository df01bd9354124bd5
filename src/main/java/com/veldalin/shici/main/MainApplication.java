package com.veldalin.shici.main;

import android.app.Application;
import android.content.Context;

import com.liulishuo.filedownloader.FileDownloader;
import com.veldalin.shici.manager.app.impls.AppManager;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * The application: an application-wide $ and context, and what the libraries need at start.
 */
public class MainApplication extends Application {

    public static MQManager $;

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // every bound field and $.element(..) is a ProElement
        MQBinderManager.elementClass = ProElement.class;
        $ = new MQManager(appContext);
        // running state for the push receiver
        AppManager.watch(this);
        // the update dialog downloads the APK through FileDownloader
        FileDownloader.setup(appContext);
    }
}
