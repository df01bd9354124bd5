/*
 * Smoke test: launches the app, lets its first network answers arrive, and prints every visible
 * non-empty text of the window, failing only when there is none.
 */
package com.veldalin.shici;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldalin.shici.main.activity.LaunchActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;

/**
 * Starts the app (LaunchActivity) under Robolectric and prints the texts its first screen shows. With
 * -Dshici.api.host=http://127.0.0.1:8080/ it runs against that (hand-started) server.
 */
public class StartAppTest extends AppTest {

    /**
     * Depth-first walk; a view that is not shown prunes its whole subtree, so texts of hidden
     * pages are never collected.
     */
    static void texts(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().trim();
            if (!t.isEmpty()) out.add(t);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void startApp() {
        LaunchActivity a = launch();
        // waitFor(() -> true) only idles the main looper once; the sleep in between gives the HTTP
        // threads time to answer, and the second idle delivers their results.
        waitFor(() -> true);
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        waitFor(() -> true);
        List<String> out = new ArrayList<>();
        texts(a.getWindow().getDecorView(), out);
        System.out.println("API host: " + System.getProperty("shici.api.host"));
        System.out.println("First screen shows: " + out);
        assertFalse(out.isEmpty());
    }
}
