package com.veldalin.shici.main.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateUtils;

import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.app.interfaces.IAppPropManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import m.query.main.MQManager;
import m.query.module.alert.MQAlert;

/**
 * Base of the app's screens: keeps the $ of the screen in front (curr_$, used by the push receiver)
 * and asks for an app-store rating.
 */
public class BaseMainActivity extends BaseActivity {

    /** The $ of the screen in front. */
    public static MQManager curr_$;

    /** Days after the first open before the rating is asked for. */
    static final int RATING_AFTER_DAYS = 3;

    /** Asked at most once per run. */
    static boolean ratingAsked = false;

    @Override
    protected void onResume() {
        super.onResume();
        curr_$ = $;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Once the app has been used for RATING_AFTER_DAYS days and not rated, asks (once per run) to rate it;
     * "no" starts the wait again.
     */
    public void confirmGoAppStoreRating() {
        final IAppPropManager propManager = ManagerFactory.instance($).createAppPropManager();
        if (propManager.getAppStoreRating() || ratingAsked) {
            return;
        }
        String openDate = propManager.getOpenAppDate();
        if (openDate == null || openDate.trim().isEmpty()) {
            propManager.setOpenAppDate(today());
            return;
        }
        long days;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            days = (f.parse(today()).getTime() - f.parse(openDate).getTime()) / DateUtils.DAY_IN_MILLIS;
        } catch (Exception e) {
            propManager.setOpenAppDate(today());
            return;
        }
        if (days < RATING_AFTER_DAYS) {
            return;
        }
        ratingAsked = true;
        $.confirm("喜欢这款应用吗？去应用商店给个好评吧~", new MQAlert.MQOnClickListener() {
            @Override
            public void onClick() {
                goAppStoreRating();
            }
        }, new MQAlert.MQOnClickListener() {
            @Override
            public void onClick() {
                propManager.setOpenAppDate(today());
            }
        });
    }

    /** Opens the app's page in the app store and remembers the rating (a signed-in user gets the task reward). */
    public void goAppStoreRating() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            $.toast("没有找到应用商店");
            return;
        }
        ManagerFactory.instance($).createAppPropManager().setAppStoreRating(true);
        if (ManagerFactory.instance($).createUserAuthManager().isAuth()) {
            ManagerFactory.instance($).createTaskManager().goAppStoreRatingFinish(null);
        }
    }
}
