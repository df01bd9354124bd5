/*
 * Static helpers shared by the My tests. They select the My tab and return its view, click, read
 * and type into views by id, read the latest toast and find a view by its text. They also reach
 * the user auth manager, wait on asynchronous manager calls and build phone numbers for new
 * accounts.
 */
package com.veldalin.shici.my;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veldalin.shici.AppTest;
import com.veldalin.shici.main.activity.LaunchActivity;
import com.veldalin.shici.main.fragment.TabHomeMyFragment;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.manager.main.interfaces.IUserAuthManager;

import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * Helpers of the "my" tests: the My tab of the main screen, views, toasts and manager calls.
 */
public abstract class MyTest extends AppTest {

    /** Shows the My tab and returns its view. */
    static View myTab(LaunchActivity main) {
        // After the tab is selected, the fragment manager is searched for TabHomeMyFragment. If
        // none is found, the test fails with an AssertionError.
        main.selectTab(LaunchActivity.TAB_MY);
        waitFor(() -> true);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabHomeMyFragment) return f.getView();
        }
        throw new AssertionError("no My tab");
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first view under root showing exactly this text. */
    static View withText(View root, String s) {
        // Depth-first search with children in index order, so the first match in that order is
        // returned. Returns null when no view matches.
        if (root instanceof TextView && s.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), s);
                if (v != null) return v;
            }
        }
        return null;
    }

    static IUserAuthManager uam() {
        return ManagerFactory.instance(app$()).createUserAuthManager();
    }

    /** Runs an async manager call and waits for its result. */
    static AsyncManagerResult call(Consumer<AsyncManagerListener> c) {
        // The listener stores the result in an AtomicReference, so the waiting thread sees it
        // whichever thread the callback ran on. waitFor polls until it is set.
        final AtomicReference<AsyncManagerResult> r = new AtomicReference<>();
        c.accept(r::set);
        waitFor(() -> r.get() != null);
        return r.get();
    }

    /** A phone number no one has registered yet. */
    static String newAccount() {
        // Builds 137 followed by eight digits: microseconds modulo 10^8, zero-padded. For example,
        // 123456789012 microseconds gives 56789012 and so 13756789012. The result is always eleven
        // digits.
        return "137" + String.format("%08d", System.nanoTime() / 1000 % 100000000L);
    }
}
