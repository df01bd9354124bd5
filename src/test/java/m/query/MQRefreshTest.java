/*
 * Exercises MQRefreshManager on a RecyclerView inside the stub XRefreshView, and the visibility
 * hooks of MQLazyFragment, in a Robolectric FragmentActivity. The first test logs each listener
 * call with the page the manager reports, so the expected lists pin down how pages advance,
 * survive an error and restart after a pull-down. The second test toggles the user-visible hint
 * and checks the order of the fragment's hooks.
 */
package m.query;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.andview.refreshview.XRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import m.query.fragment.fragment.MQLazyFragment;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;
import m.query.manager.MQRefreshManager;

// m.query alone: the plain Application, not the app's
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MQRefreshTest {

    /**
     * A minimal adapter with a platform list layout and no binding. The class itself is handed to
     * createRefreshManager, and Row exists so the holder cast later checks the holder type.
     */
    public static class RowAdapter extends MQRecyclerViewAdapter<RowAdapter.Row, String> {
        public RowAdapter(MQManager $) {
            super($);
        }

        @Override
        public int onLayout() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void onBind(Row holder, int position, String model) {
        }

        public static class Row extends MQRecyclerViewAdapter.MQRecyclerViewHolder {
            public Row(MQElement e) {
                super(e);
            }
        }
    }

    final List<String> calls = new ArrayList<>();

    @Test
    public void pagesRefreshAndLoadMore() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The list is added before setContentView, so when the view attaches to the window the
        // stub finds the list as its content and places header and footer around it.
        XRefreshView pull = new XRefreshView(activity);
        RecyclerView rv = new RecyclerView(activity);
        pull.addView(rv);
        activity.setContentView(pull);
        MQManager $ = new MQManager(activity);
        // The test treats 2 as the page size, so a later one-item page counts as the last.
        MQRefreshManager<RowAdapter> m = $.createRefreshManager(RowAdapter.class, $.element(rv), 2,
                new MQRefreshManager.MQRefreshListener() {
                    @Override
                    public void onRefresh(MQRefreshManager manager) {
                        calls.add("refresh " + manager.getPage());
                    }

                    @Override
                    public void onLoadMore(MQRefreshManager manager) {
                        calls.add("more " + manager.getPage());
                    }
                });
        assertEquals(1, m.getPage());
        m.loadData(true, Arrays.asList("a", "b"));

        // The silent load-more reaches onLoadMore with the page already advanced to 2.
        pull.notifyLoadMore();
        m.error(false); // a failed load-more does not skip page 2
        // This only reaches the listener if error(false) ended the stub's loading state; otherwise
        // startLoadMore returns early.
        pull.notifyLoadMore();
        m.loadData(false, Arrays.asList("c", "d"));
        assertEquals(Arrays.asList("a", "b", "c", "d"), m.getAdapter().getDataSource());

        pull.notifyLoadMore();
        m.loadData(false, Arrays.asList("e")); // short page: no more data
        pull.notifyLoadMore();
        // The first two calls both ask for page 2 and the third asks for page 3. The
        // notifyLoadMore after the short page adds nothing.
        assertEquals(Arrays.asList("more 2", "more 2", "more 3"), calls);

        // pull down on the list's top edge, past the refresh distance, and release
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Moving from y 10 to y 400 gives dy 390, and half of that is 195 px of header offset,
        // past the 60 dp trigger at the default density. The list sits at its top, so the stub
        // takes the pull.
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
        // Releasing beyond the trigger starts the refresh. Index 3 follows the three load-more
        // entries, and page 1 shows that the count restarted.
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 400, 0));
        assertEquals("refresh 1", calls.get(3));
        m.loadData(true, Arrays.asList("x", "y"));
        assertEquals(Arrays.asList("x", "y"), m.getAdapter().getDataSource());
        pull.notifyLoadMore(); // load-more works again after the refresh
        assertEquals("more 2", calls.get(4));

        // rows: holders of the adapter's VH type, a tap on the row gives its position and model
        m.getAdapter().setOnItemClickListener(new MQRecyclerViewAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(int position, String model) {
                calls.add("click " + position + model);
            }
        });
        // Measure and layout make the RecyclerView create and bind holders; without them the
        // lookup below finds none.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        RowAdapter.Row row = (RowAdapter.Row) rv.findViewHolderForAdapterPosition(1);
        row.itemView.performClick();
        // After the refresh, position 1 holds y, and the logged entry joins position and model.
        assertEquals("click 1y", calls.get(5));
    }

    public static class LogFragment extends MQLazyFragment {
        final List<String> log = new ArrayList<>();

        @Override
        protected void onCreateElement() {
            setMainElement(android.R.layout.simple_list_item_1, false, new MQLazyFragmentSetElementListener() {
                @Override
                public void onFinish(MQElement element) {
                    log.add("finish");
                }
            });
        }

        @Override
        public void onFirstUserVisible() {
            log.add("first");
        }

        @Override
        public void onUserVisible() {
            log.add("visible");
        }

        @Override
        public void onUserInvisible() {
            log.add("invisible");
        }
    }

    @Test
    public void lazyFragmentVisibilityOrder() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LogFragment f = new LogFragment();
        // Set before the fragment is added, so it starts hidden.
        f.setUserVisibleHint(false); // an off-screen page of a ViewPager
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        assertEquals(Arrays.asList(), f.log); // built lazily: nothing before it is first shown
        f.setUserVisibleHint(true);
        f.setUserVisibleHint(false);
        // The first true logs finish and then first. The false logs invisible. The second true
        // logs visible, not first again.
        f.setUserVisibleHint(true);
        assertEquals(Arrays.asList("finish", "first", "invisible", "visible"), f.log);
    }
}
