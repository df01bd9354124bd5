/*
 * Lists, with paging, either the users a given user follows or that user's fans, chosen by the
 * "type" extra. load builds one listener, then sends the request to fans or follows. It asks for
 * page 1 on refresh or the manager's page on load-more. The listener feeds the refresh manager and
 * shows the empty label when the adapter holds no rows. Both type and uid are read from the intent
 * each time they are used.
 */
package com.veldalin.community.main.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.veldalin.community.main.adapter.UserListAdapter;
import com.veldalin.community.manager.interfaces.IUserManager;
import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.activity.BaseMainActivity;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;
import m.query.manager.MQRefreshManager;

/** The users a user follows (type 0) or the user's fans (type 1), paged. */
public class UserListActivity extends BaseMainActivity {

    public static final int TYPE_FOLLOWS = 0;
    public static final int TYPE_FANS = 1;

    @MQBindElement(R.id.rv_main)
    ProElement rv_main;
    @MQBindElement(R.id.tv_nodata)
    ProElement tv_nodata;

    IUserManager userManager;
    MQRefreshManager<UserListAdapter> refreshManager;

    @Override
    protected int onLayout() {
        return R.layout.community_activity_user_list;
    }

    @Override
    protected void onInit() {
        // Any type other than TYPE_FANS, including an absent extra, is treated as the follows
        // list.
        showNavBar(getType() == TYPE_FANS ? "粉丝" : "关注", true);
        userManager = ManagerFactory.instance($).createCommunityUserManager();
        rv_main.toRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
        // Page size is 20. Both callbacks go through load, differing only in the refresh flag.
        refreshManager = $.createRefreshManager(UserListAdapter.class, rv_main, 20, new MQRefreshManager.MQRefreshListener() {
            @Override
            public void onRefresh(MQRefreshManager manager) {
                load(true);
            }

            @Override
            public void onLoadMore(MQRefreshManager manager) {
                load(false);
            }
        });
        openLoading();
        load(true);
    }

    void load(final boolean refresh) {
        AsyncManagerListener listener = new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                closeLoading();
                if (result.isSuccess()) {
                    refreshManager.loadData(refresh, result.getResult(List.class));
                } else {
                    refreshManager.error(refresh);
                    $.toast(result.getMessage());
                }
                // Runs after success and failure alike, so the label reflects whatever the adapter
                // holds after each reply.
                tv_nodata.visible(refreshManager.getAdapter().getDataSize() == 0 ? View.VISIBLE : View.GONE);
            }
        };
        int page = refresh ? 1 : refreshManager.getPage();
        if (getType() == TYPE_FANS) {
            userManager.fans(getUid(), page, refreshManager.getPageSize(), listener);
        } else {
            userManager.follows(getUid(), page, refreshManager.getPageSize(), listener);
        }
    }

    int getType() {
        // Defaults to TYPE_FOLLOWS when the extra is absent.
        return getIntent().getIntExtra("type", TYPE_FOLLOWS);
    }

    int getUid() {
        // Returns 0 when no uid extra was given.
        return getIntent().getIntExtra("uid", 0);
    }

    /** type: TYPE_FOLLOWS or TYPE_FANS; uid: whose list. */
    public static void open(MQManager $, int type, int uid) {
        Intent intent = new Intent($.getContext(), UserListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("uid", uid);
        $.getActivity(BaseMainActivity.class).startActivityAnimate(intent);
    }
}
