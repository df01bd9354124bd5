/*
 * Tests the m.query core on a plain Application: string placeholders, colour parsing, field
 * binding, the event registry shared between managers, the loading dialog and the pager's height.
 * The binder test sets MQBinderManager.elementClass, a static field, and reset restores it after
 * each test so the class does not leak into later tests.
 */
package m.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.manager.MQBinderManager;
import m.query.manager.MQEventManager;
import m.query.widget.base.MQFragmentScrollable;

/** Rules of the m.query core: placeholders, colours, binders, the shared event registry, loading overlay, pager height. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MQCoreTest {

    /**
     * Has the same constructor as MQElement, so the binder can build it in its place.
     */
    public static class ProLike extends MQElement {
        public ProLike(MQManager $, View view) {
            super($, view);
        }
    }

    public static class Target {
        MQElement title;
        MQElement missing;

        /**
         * Finds two views by id and keeps them in Target's fields. Unbinding clears only title.
         */
        public static class MQBinder implements MQBinderManager.MQBinder<Target> {
            @Override
            public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, Target t) {
                t.title = source.findView($, container, 11);
                // No view has id 12, so this field stays null.
                t.missing = source.findView($, container, 12);
            }

            @Override
            public void unBind(Target t) {
                t.title = null;
            }
        }
    }

    public static class NoBinder {
    }

    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        MQBinderManager.elementClass = MQElement.class;
    }

    @Test
    public void formatFillsIndexesLiterallyAndKeepsNames() {
        MQManager $ = new MQManager(ctx);
        // Index placeholders take the string form of their argument. {TOKEN} is not an index, and
        // {3} has no argument, so both stay as written.
        assertEquals("u/ab?p=12345&n=true&t={TOKEN}&x={3}",
                $.util().str().format("u/{0}?p={1}&n={2}&t={TOKEN}&x={3}", "ab", 12345, true));
    }

    @Test
    public void colorParsesShortAndLongForms() {
        MQManager $ = new MQManager(ctx);
        // Three digits are doubled (#abc becomes AABBCC), and both forms get full alpha FF.
        assertEquals(0xFFFFFFFF, $.util().color().parse("#fff"));
        assertEquals(0xFFAABBCC, $.util().color().parse("#abc"));
        assertEquals(0xFF1A2B3C, $.util().color().parse("#1a2b3c"));
    }

    @Test
    public void binderFillsFieldsWithElementClassAndSkipsTargetsWithoutBinder() {
        MQBinderManager.elementClass = ProLike.class;
        MQManager $ = new MQManager(ctx);
        FrameLayout root = new FrameLayout(ctx);
        TextView tv = new TextView(ctx);
        tv.setId(11);
        root.addView(tv);
        Target t = new Target();
        $.binder(root, t);
        assertTrue(t.title instanceof ProLike);
        assertTrue(t.title.toView() == tv);
        assertNull(t.missing);
        // A target without a binder class must be passed over; the test passes if nothing is
        // thrown.
        $.binder(root, new NoBinder());
    }

    @Test
    public void eventRegistryIsSharedSetReplacesAddAppends() {
        MQManager a = new MQManager(ctx);
        MQManager b = new MQManager(ctx);
        final List<String> got = new ArrayList<>();
        a.setEvent("t_ev", o -> got.add("a1"));
        // setEvent replaces the a1 handler, so a1 never runs. addEvent appends b1 then b2 after
        // it, in order.
        a.setEvent("t_ev", o -> got.add("a2:" + o.getData(String.class)));
        b.addEvent("t_ev", o -> got.add("b1"));
        b.addEvent("t_ev", o -> got.add("b2"));
        // Manager b fires a handler registered through manager a, so the registry is shared.
        // Without data, getData returns null.
        b.fireEvent("t_ev", "x");
        assertEquals("[a2:x, b1, b2]", got.toString());
        got.clear();
        a.fireEvent("t_ev");
        assertEquals("[a2:null, b1, b2]", got.toString());
    }

    @Test
    public void anyManagerOfTheActivityClosesItsLoading() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new MQManager(activity).openLoading();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // A second manager on the same activity closes the dialog the first one opened.
        new MQManager(activity).closeLoading();
        assertFalse(d.isShowing());
    }

    /**
     * Each page's view takes its minimum height from the h argument.
     */
    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            View v = new View(getContext());
            v.setMinimumHeight(getArguments().getInt("h"));
            return v;
        }
    }

    @Test
    public void autoHeightTakesTheHeightOfTheShownPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Fragment> pages = new ArrayList<>();
        for (int h : new int[]{10, 20, 30}) {
            Bundle args = new Bundle();
            args.putInt("h", h);
            Fragment page = new Page();
            page.setArguments(args);
            pages.add(page);
        }
        // starts on the last page, whose view the pager adds first
        MQFragmentScrollable pager = new MQFragmentScrollable(activity, pages, 2);
        pager.setId(View.generateViewId());
        pager.setAutoHeight(true);
        activity.setContentView(pager);
        // Idling lets the pager attach its pages before it is measured.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The width is exactly 100 and the height is unspecified, so the pager sets its own
        // height. The expected 30 is the minimum height of page index 2, the page shown.
        pager.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(30, pager.getMeasuredHeight());
    }
}
