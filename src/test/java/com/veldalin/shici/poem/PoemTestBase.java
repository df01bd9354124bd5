package com.veldalin.shici.poem;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldalin.shici.AppTest;
import com.veldalin.shici.R;
import com.veldalin.shici.main.activity.LaunchActivity;
import com.veldalin.shici.main.activity.PoemActivity;
import com.veldalin.shici.main.activity.PoemListActivity;

import com.veldalin.shici.manager.common.PoemAudioPlayerManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.fail;

/** Helpers of the poem tests: let frames run, find list rows and texts on screen. */
public abstract class PoemTestBase extends AppTest {

    /** The audio player and its play list are process-wide: start each test with none. */
    @Before
    public void freshPlayer() {
        PoemAudioPlayerManager.instance(app$()).release();
        PoemAudioPlayerManager.instance(app$()).clearPlayList();
    }

    @After
    public void stopPlayer() {
        PoemAudioPlayerManager.instance(app$()).release();
    }

    /** Runs due tasks and a few frames (layout of lists). */
    static void settle() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void waitUntil(java.util.function.BooleanSupplier cond) {
        waitFor(() -> {
            settle();
            return cond.getAsBoolean();
        });
    }

    /** The rows of a list that are on screen. */
    static List<View> rows(RecyclerView rv) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    /** The first visible view under root whose text equals text. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static View shown(Activity a, String text) {
        return withText(a.getWindow().getDecorView(), text);
    }

    /** Waits until text shows in the activity, then taps it. */
    static void tap(Activity a, String text) {
        waitUntil(() -> shown(a, text) != null);
        click(shown(a, text));
    }

    /** Taps v, or the nearest ancestor that handles taps (a list row). */
    static void click(View v) {
        View target = v;
        while (target != null && !target.hasOnClickListeners())
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        check(target != null, "nothing to tap");
        target.performClick();
        settle();
    }

    /** From the main screen: poems tab → 课本 → 小学古诗's 一年级下册 → the poem. */
    static PoemActivity openPoem(LaunchActivity a, String title) {
        a.selectTab(LaunchActivity.TAB_POEM);
        tap(a, "一年级下册");
        PoemListActivity list = next(PoemListActivity.class);
        tap(list, title);
        PoemActivity poem = next(PoemActivity.class);
        // the first page (原文) is built when it shows
        waitUntil(() -> text(poem, R.id.tv_poem_title).equals(title) && poem.findViewById(R.id.iv_goto_player) != null);
        return poem;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static View inDialog(String text) {
        return withText(dialog().getWindow().getDecorView(), text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void check(boolean cond, String what) {
        if (!cond) fail(what);
    }
}
