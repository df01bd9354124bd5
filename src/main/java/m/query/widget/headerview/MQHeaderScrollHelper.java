/*
 * Lets a header-scrolling container query and drive whichever scrollable view is current. The
 * caller registers a ScrollableContainer; isTop asks it for its view and dispatches on the view's
 * type to decide whether it is scrolled to the very top, and smoothScrollBy flings that same view.
 * Until a container is set, or when it returns no view, isTop reports false and smoothScrollBy
 * does nothing. isTop throws for view types it does not handle, while smoothScrollBy silently
 * ignores them.
 */
package m.query.widget.headerview;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

public class MQHeaderScrollHelper {

    private ScrollableContainer mCurrentScrollableContainer;
    /**
     * Read once when the helper is created and used to choose the fling path in smoothScrollBy.
     */
    private int sysVersion = Build.VERSION.SDK_INT;   //系统版本号

    public void setCurrentScrollableContainer(ScrollableContainer mCurrentScrollableContainer) {
        this.mCurrentScrollableContainer = mCurrentScrollableContainer;
    }

    /**
     * 对外滚动视图容器必须实现的接口
     */
    public interface ScrollableContainer {
        /**
         * 返回"滚动视图容器"中的滚动view
         */
        View getScrollableView();
    }

    /**
     * 获取"滚动视图容器"中的滚动view
     */
    private View getScrollableView() {
        if (mCurrentScrollableContainer == null) {
            return null;
        }
        return mCurrentScrollableContainer.getScrollableView();
    }

    /**
     * 判断内部scrollableView是否处于顶部
     *
     * @return 是否处于顶部
     */
    public boolean isTop() {
        View scrollableView = getScrollableView();
        if (scrollableView == null) {
            return false;
        }
        // AdapterView covers lists and grids; each other branch checks a single scrolling widget
        // type.
        if (scrollableView instanceof AdapterView<?>) {
            return isAdapterViewTop((AdapterView<?>) scrollableView);
        } else if (scrollableView instanceof ScrollView) {
            return isScrollViewTop((ScrollView) scrollableView);
        } else if (scrollableView instanceof RecyclerView) {
            return isRecyclerViewTop((RecyclerView) scrollableView);
        } else if (scrollableView instanceof WebView) {
            return isWebViewTop((WebView) scrollableView);
        } else if (scrollableView instanceof NestedScrollView) {
            return isNestedScrollViewTop((NestedScrollView) scrollableView);
        } else {
            throw new IllegalStateException("scrollableView must be a instance of"
                    + " AdapterView|ScrollView|RecyclerView|NestedScrollView");
        }
    }

    private boolean isRecyclerViewTop(RecyclerView recyclerView) {
        // LinearLayoutManager reports the first visible adapter position, and getChildAt(0) is the
        // topmost laid-out child.
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            View childAt = recyclerView.getChildAt(0);
            // An empty list counts as top; otherwise the first adapter item must be showing with
            // its top edge at 0, so position 0 with top -12 (scrolled 12 px) is not top.
            if (childAt == null || (firstVisibleItemPosition == 0 && childAt.getTop() == 0)) {
                return true;
            }
        }
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            int firstVisibleItemPosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            View childAt = recyclerView.getChildAt(0);
            if (childAt == null || (firstVisibleItemPosition == 0 && childAt.getTop() == 0)) {
                return true;
            }
        }
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            //所以在不能确定是那个Item第一个显示在屏幕最上面的情况下，可以根据StaggeredGridLayoutManager的 findFirstCompletelyVisibleItemPositions()或者findFirstVisibleItemPositions()的回调来获取显示的Item的坐标
            // 瀑布流找到的有可能不全
            int[] firstVisiblePositions = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPositions(null);
            if (firstVisiblePositions != null && firstVisiblePositions.length > 0) {
                Log.d("HeaderScrollHelper", "firstVisiblePositions===" + firstVisiblePositions[0]);
                int firstVisibleItemPosition = firstVisiblePositions[0];
                View childAt = recyclerView.getChildAt(0);
                if (childAt == null) {
                    Log.d("HeaderScrollHelper", "childAt is null");
                }
                Log.d("HeaderScrollHelper", "firstVisibleItemPosition===" + firstVisibleItemPosition + "===childAt.getY()===" + (childAt == null ? "null" : String.valueOf(childAt.getY())) + "===recyclerView.getScrollY()===" + recyclerView.getScrollY());
                // The <= 0 test also accepts RecyclerView.NO_POSITION (-1), and getY includes any
                // translation of the first child, unlike getTop in the linear case.
                if (childAt == null || (firstVisibleItemPosition <= 0 && childAt.getY() == 0)) {
                    return true;
                }
            } else {
                Log.d("HeaderScrollHelper", "firstVisiblePositions is null");
            }
        }
        // Any other layout manager, or none, is reported as not at top.
        return false;
    }

    private boolean isAdapterViewTop(AdapterView<?> adapterView) {
        if (adapterView != null) {
            int firstVisiblePosition = adapterView.getFirstVisiblePosition();
            View childAt = adapterView.getChildAt(0);
            // Same rule as the RecyclerView case: no children means top; otherwise position 0 must
            // be first with its top edge at 0.
            if (childAt == null || (firstVisiblePosition == 0 && childAt.getTop() == 0)) {
                return true;
            }
        }
        return false;
    }

    private boolean isScrollViewTop(ScrollView scrollView) {
        if (scrollView != null) {
            // Checking <= 0 rather than == 0 also treats a negative overscroll offset as top.
            return scrollView.getScrollY() <= 0;
        }
        return false;
    }

    private boolean isWebViewTop(WebView webView) {
        if (webView != null) {
            return webView.getScrollY() <= 0;
        }
        return false;
    }

    private boolean isNestedScrollViewTop(NestedScrollView nestedScrollView) {
        if (nestedScrollView != null) {
            return nestedScrollView.getScrollY() <= 0;
        }
        return false;
    }

    /**
     * 使scrollableView滚动一段距离
     */

    @SuppressLint("NewApi")
    public void smoothScrollBy(int velocityY, int scrollDistance, int duration) {
        // velocityY drives every fling; scrollDistance and duration are used only for AbsListView
        // below Lollipop.
        View scrollableView = getScrollableView();
        if (scrollableView == null) {
            return;
        }
        if (scrollableView instanceof AbsListView) {
            AbsListView absListView = (AbsListView) scrollableView;
            // AbsListView.fling exists only from API 21, which is why the version check and the
            // NewApi suppression are needed; older versions scroll a fixed distance over the given
            // time instead.
            if (sysVersion >= Build.VERSION_CODES.LOLLIPOP) {  //5.0以上
                absListView.fling(velocityY);
            } else {
                absListView.smoothScrollBy(scrollDistance, duration);
            }
        } else if (scrollableView instanceof ScrollView) {
            ((ScrollView) scrollableView).fling(velocityY);
        } else if (scrollableView instanceof RecyclerView) {
            ((RecyclerView) scrollableView).fling(0, velocityY);
        } else if (scrollableView instanceof WebView) {
            ((WebView) scrollableView).flingScroll(0, velocityY);
        } else if (scrollableView instanceof NestedScrollView) {
            ((NestedScrollView) scrollableView).fling(velocityY);
        }
    }

}
