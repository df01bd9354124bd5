/*
 * Shows, with paging, either the posts the user wrote or the ones they collected, chosen by the
 * "type" argument that instance sets. onInit sets up a refresh manager with 20 items per page, and
 * both of its callbacks go through load. load picks the myCreate or myCollect request and, on each
 * reply, feeds the manager and toggles the empty label. Besides the first load in onInit, page 1
 * is requested again whenever onUserVisible runs.
 */
package com.veldalin.community.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.veldalin.community.main.adapter.MyArticleListAdapter;
import com.veldalin.community.manager.interfaces.ICommunityManager;
import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.fragment.BaseFragment;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.manager.MQRefreshManager;

/** The user's own posts, or collected posts (type 2), paged. */
public class MyArticleListFragment extends BaseFragment {

    public static final int TYPE_MY_CREATE = 1;
    public static final int TYPE_MY_COLLECT = 2;

    @MQBindElement(R.id.rv_main)
    ProElement rv_main;
    @MQBindElement(R.id.tv_nodata)
    ProElement tv_nodata;

    ICommunityManager communityManager;
    MQRefreshManager<MyArticleListAdapter> refreshManager;

    public static Fragment instance(int type) {
        // The type goes into the arguments bundle that getType reads back.
        MyArticleListFragment fragment = new MyArticleListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    int getType() {
        // Absent arguments or an absent key both fall back to TYPE_MY_CREATE. Any value other than
        // TYPE_MY_COLLECT loads the user's own posts.
        return getArguments() == null ? TYPE_MY_CREATE : getArguments().getInt("type", TYPE_MY_CREATE);
    }

    @Override
    public int onLayout() {
        return R.layout.community_fragment_my_article_list;
    }

    @Override
    public void onInit(MQElement element) {
        communityManager = ManagerFactory.instance($).createCommunityManager();
        rv_main.toRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
        refreshManager = $.createRefreshManager(MyArticleListAdapter.class, rv_main, 20, new MQRefreshManager.MQRefreshListener() {
            @Override
            public void onRefresh(MQRefreshManager manager) {
                load(true);
            }

            @Override
            public void onLoadMore(MQRefreshManager manager) {
                load(false);
            }
        });
        // First load of page 1.
        load(true);
    }

    /** Back from a post, page 1 is loaded again. */
    @Override
    public void onUserVisible() {
        super.onUserVisible();
        load(true);
    }

    void load(final boolean refresh) {
        AsyncManagerListener listener = new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    refreshManager.loadData(refresh, result.getResult(List.class));
                } else {
                    refreshManager.error(refresh);
                }
                // Updated after every reply, success or failure, from the adapter's row count.
                tv_nodata.visible(refreshManager.getAdapter().getDataSize() == 0 ? View.VISIBLE : View.GONE);
            }
        };
        // Page 1 on refresh, otherwise the manager's current page. The size is always the
        // manager's page size of 20.
        int page = refresh ? 1 : refreshManager.getPage();
        if (getType() == TYPE_MY_COLLECT) {
            communityManager.myCollect(page, refreshManager.getPageSize(), listener);
        } else {
            communityManager.myCreate(page, refreshManager.getPageSize(), listener);
        }
    }
}
