/*
 * Pairs a paging adapter with a RecyclerView and an optional enclosing XRefreshView. The
 * constructor builds the adapter by reflection, gives it an empty list and adds a linear layout
 * manager if none is set. It wires pull-down, pull-up and scroll-to-bottom to refresh and
 * loadMore, which set page and call the listener. The caller's request ends in loadData or error,
 * which replace or append rows, decide whether more pages exist and stop the indicators. page,
 * loadingMore and noMore are the shared state that keeps a second load-more from starting while
 * one is pending.
 */
package m.query.manager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewParent;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.List;

import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/**
 * 分页列表：下拉刷新（第 1 页）和上拉 / 滚到底加载下一页。
 * 手势来自包住列表的 XRefreshView（沿父视图向上找）；第一次加载由调用者自己发起。
 * 调用者在 onRefresh / onLoadMore 里按 getPage()、getPageSize() 请求，结果交给 loadData 或 error。
 */
public class MQRefreshManager<A extends MQRecyclerViewAdapter> {

    MQManager $;
    A adapter;
    XRefreshView refreshView;
    MQRefreshListener listener;
    /**
     * 1 for the first and refresh requests; raised by one before each load-more request.
     */
    int page = 1;
    int pageSize;
    /**
     * True from loadMore until loadData(false) or error(false); further load-more calls return
     * early meanwhile.
     */
    boolean loadingMore;
    /**
     * Set when the last answer had fewer than pageSize rows; cleared by refresh.
     */
    boolean noMore;

    @SuppressWarnings("unchecked")
    public MQRefreshManager(MQManager $, Class<A> adapterClass, MQElement recyclerView, int pageSize, MQRefreshListener l) {
        this.$ = $;
        this.pageSize = pageSize;
        this.listener = l;
        try {
            // The adapter class needs a public constructor that takes only an MQManager.
            adapter = adapterClass.getConstructor(MQManager.class).newInstance($);
        } catch (Exception e) {
            throw new RuntimeException("cannot create adapter " + adapterClass.getName(), e);
        }
        // A raw list, so loadData can append whatever element type the caller gets back.
        adapter.setDataSource(new ArrayList());
        final RecyclerView rv = (RecyclerView) recyclerView.toView();
        if (rv.getLayoutManager() == null) {
            rv.setLayoutManager(new LinearLayoutManager($.getContext()));
        }
        rv.setAdapter(adapter);

        // The nearest XRefreshView ancestor, if any; without one there is no pull gesture and only
        // scrolling to the bottom loads more.
        for (ViewParent p = rv.getParent(); p != null; p = p.getParent()) {
            if (p instanceof XRefreshView) {
                refreshView = (XRefreshView) p;
                break;
            }
        }
        if (refreshView != null) {
            refreshView.setPullRefreshEnable(true);
            refreshView.setPullLoadEnable(true);
            refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
                @Override
                public void onRefresh(boolean isPullDown) {
                    refresh();
                }

                @Override
                public void onLoadMore(boolean isSilence) {
                    loadMore();
                }
            });
        }
        // 滚到底也加载下一页
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 with no room left to scroll down means the bottom was reached while
                // scrolling down; with a refresh view the load goes through notifyLoadMore,
                // otherwise loadMore is called directly.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    if (refreshView != null) {
                        refreshView.notifyLoadMore();
                    } else {
                        loadMore();
                    }
                }
            }
        });
    }

    void refresh() {
        page = 1;
        noMore = false;
        loadingMore = false;
        if (refreshView != null) {
            // Turns loading more back on after loadData turned it off on a short page.
            refreshView.setLoadComplete(false);
        }
        listener.onRefresh(this);
    }

    void loadMore() {
        if (loadingMore || noMore) {
            // A call blocked by a pending load leaves its indicator running; only the no-more case
            // stops it.
            if (refreshView != null && !loadingMore) {
                refreshView.stopLoadMore();
            }
            return;
        }
        loadingMore = true;
        // Example: after page 1 the first load-more asks for page 2; if that fails, error moves
        // page back to 1.
        page++;
        listener.onLoadMore(this);
    }

    public A getAdapter() {
        return adapter;
    }

    /** 本次请求的页码：首次和刷新为 1，加载更多时为下一页。 */
    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    /** refresh 为 true 时替换数据，否则追加；少于一页说明没有更多了。 */
    @SuppressWarnings("unchecked")
    public void loadData(boolean refresh, List list) {
        List data = adapter.getDataSource();
        if (data == null) {
            data = new ArrayList();
            adapter.setDataSource(data);
        }
        if (refresh) {
            page = 1;
            data.clear();
        }
        if (list != null) {
            data.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // Example: with pageSize 20, an answer of 20 rows keeps paging on, while 7 rows or null
        // ends it; a full last page still allows one more request that comes back empty.
        noMore = list == null || list.size() < pageSize;
        stop(refresh);
        if (refreshView != null) {
            refreshView.setLoadComplete(noMore);
        }
    }

    /** 请求失败：停止指示；失败的加载更多不跳页，下次还请求同一页。 */
    public void error(boolean refresh) {
        // Only a pending load-more is rolled back, and the page > 1 guard keeps page from dropping
        // below 1.
        if (!refresh && loadingMore && page > 1) {
            page--;
        }
        stop(refresh);
    }

    void stop(boolean refresh) {
        // A refresh leaves loadingMore unchanged.
        if (!refresh) {
            loadingMore = false;
        }
        if (refreshView != null) {
            if (refresh) {
                refreshView.stopRefresh();
            } else {
                refreshView.stopLoadMore();
            }
        }
    }

    public interface MQRefreshListener {
        void onRefresh(MQRefreshManager manager);

        void onLoadMore(MQRefreshManager manager);
    }
}
