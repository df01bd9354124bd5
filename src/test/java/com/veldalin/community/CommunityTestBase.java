/*
 * Shared helpers for the community tests. They navigate to the community tab, find, click and type
 * into views by id, read adapter rows and text, confirm dialogs, and seed or count rows in the
 * server store. click idles the main looper after each tap so posted work runs before the next
 * check, and waits on server results go through waitFor.
 */
package com.veldalin.community;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.JsonObject;
import com.veldalin.community.main.fragment.TabHomeCommunityFragment;
import com.veldalin.shici.AppTest;
import com.veldalin.shici.R;
import com.veldalin.shici.main.activity.LaunchActivity;
import com.veldalin.shici.manager.ManagerFactory;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Helpers of the community tests. */
public abstract class CommunityTestBase extends AppTest {

    /** The main screen on its community tab; returns the tab's view. */
    static View communityTab(LaunchActivity a) {
        a.selectTab(LaunchActivity.TAB_COMMUNITY);
        idle();
        // Searches the attached fragments for the community tab; finding none fails the test.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabHomeCommunityFragment) {
                final View v = f.getView();
                // the tab may have loaded before the test's own data: once that load is in, pull down
                RecyclerView.Adapter ad = rv(v, R.id.rv_main).getAdapter();
                // Waits for the first load, then observes the adapter and forces a refresh,
                // returning only after a change notification. This way rows the test inserted
                // beforehand show up in the list.
                waitFor(() -> ad.getItemCount() > 0);
                // The counter lives in an array because the anonymous observer and the lambda can
                // capture only effectively final locals.
                final int[] changes = {0};
                ad.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        changes[0]++;
                    }
                });
                ((XRefreshView) rv(v, R.id.rv_main).getParent()).startRefresh();
                waitFor(() -> changes[0] > 0);
                return v;
            }
        }
        throw new AssertionError("no community tab");
    }

    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView rv(View root, int id) {
        return (RecyclerView) root.findViewById(id);
    }

    static int rows(View root, int id) {
        RecyclerView.Adapter a = rv(root, id).getAdapter();
        // A list without an adapter counts as 0 rows.
        return a == null ? 0 : a.getItemCount();
    }

    /** Row pos of a list, created and bound through its adapter. */
    @SuppressWarnings("unchecked")
    static View row(View root, int id, int pos) {
        RecyclerView r = rv(root, id);
        RecyclerView.Adapter a = r.getAdapter();
        // Builds a fresh holder instead of reading a laid-out child, so any position can be read
        // without scrolling. The returned view is detached from the list, but its click listeners
        // still run.
        RecyclerView.ViewHolder h = a.createViewHolder(r, a.getItemViewType(pos));
        a.bindViewHolder(h, pos);
        return h.itemView;
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static void click(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("no view " + id, v);
        // performClick returns false when the view has no click listener, so this also asserts
        // that the view handles clicks.
        assertTrue(v.performClick());
        idle();
    }

    static void click(Activity a, int id) {
        click(root(a), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(root(a), id);
    }

    /**
     * Only sets the text, with no focus or key events.
     */
    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void confirmOk() {
        // The cast fails with a ClassCastException if the latest dialog is not an AlertDialog.
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The next started activity's intent (not built), or null. */
    static Intent nextIntent() {
        // getNextStartedActivity removes the intent it returns, so successive calls yield the
        // following intents and then null.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static int myId() {
        return ManagerFactory.instance(app$()).createUserAuthManager().getUserInfo().getId();
    }

    /** A post of uid put straight into the stand-in; returns its id. */
    static int addPost(int uid, String title) {
        JsonObject a = new JsonObject();
        a.addProperty("uid", uid);
        a.addProperty("title", title);
        a.addProperty("content", "<p>" + title + "的正文</p>");
        a.addProperty("image", "");
        a.addProperty("cates", "32383");
        a.addProperty("hits", 0);
        a.addProperty("time", "2024-04-01 10:00");
        // The store's insert returns the stored row, which carries the assigned id.
        return server.store().insert("community_articles", a).get("id").getAsInt();
    }

    /**
     * kv alternates keys and values: numbers are stored as JSON numbers and everything else as
     * strings. For example, ("from_uid", 2, "content", "x") gives {"from_uid":2,"content":"x"}; a
     * kv of odd length throws ArrayIndexOutOfBoundsException.
     */
    static JsonObject addRow(String table, Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof Number) o.addProperty((String) kv[i], (Number) kv[i + 1]);
            else o.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
        }
        return server.store().insert(table, o);
    }

    /**
     * Counts rows whose key equals value and, when key2 is not null, whose key2 also equals
     * value2. Both fields are read as ints.
     */
    static int count(String table, String key, int value, String key2, int value2) {
        return server.store().where(table, o -> o.get(key).getAsInt() == value
                && (key2 == null || o.get(key2).getAsInt() == value2)).size();
    }

    static void assertToast(String expected) {
        // After the wait, assertEquals reports the expected and actual text if they differ.
        waitFor(() -> expected.equals(toast()));
        assertEquals(expected, toast());
    }
}
