/*
 * Lists the user's collected cards in a paged recycler view with an empty-state label. onInit
 * creates the collection manager and a refresh manager with page size 20, whose refresh and
 * load-more callbacks both call load. It then makes the first load with a loading overlay. load
 * asks for the refresh manager's current page and passes any result to loadData.
 */
package com.veldalin.shici.main.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.adapter.CollectionAdapter;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.manager.main.interfaces.ICollectionManager;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.manager.MQRefreshManager;

public class TabMyCollectionCardFragment extends BaseFragment {

    @MQBindElement(R.id.tv_nodata)
    ProElement tvNodata;
    @MQBindElement(R.id.rv_poem_list)
    ProElement rvPoemList;

    ICollectionManager collectionManager;

    MQRefreshManager<CollectionAdapter> refreshManager;

    @Override
    public int onLayout() {
        return R.layout.fragment_tab_my_collection;
    }

    @Override
    public void onInit(MQElement self) {
        collectionManager = ManagerFactory.instance($).createCollectionManager();

        refreshManager = $.createRefreshManager(CollectionAdapter.class, rvPoemList, 20, new MQRefreshManager.MQRefreshListener() {
            @Override
            public void onRefresh(MQRefreshManager manager) {
                load(false, true);
            }

            @Override
            public void onLoadMore(MQRefreshManager manager) {
                load(false, false);
            }
        });

        // Only this first load opens the loading overlay; refresh and load-more pass false.
        load(true, true);

        // The layout manager is set after the request starts, which is before its asynchronous
        // result can arrive.
        rvPoemList.toRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
    }

    public void load(final boolean loading, final boolean refresh) {
        // loading controls the overlay, and refresh is forwarded to loadData to tell a refresh
        // from a next page.
        if (loading) getBaseActivity().openLoading();
        // 2 = card collections
        collectionManager.get(2, refreshManager.getPage(), refreshManager.getPageSize(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (loading) $.closeLoading();
                if (result.isSuccess()) {
                    refreshManager.loadData(refresh, result.getResult(List.class));
                }
                // Checked on every result, so even a failed request updates the label from the
                // adapter's current data size.
                if (refreshManager.getAdapter().getDataSize() == 0) {
                    tvNodata.visible(View.VISIBLE);
                } else {
                    tvNodata.visible(View.GONE);
                }
            }
        });
    }
}
