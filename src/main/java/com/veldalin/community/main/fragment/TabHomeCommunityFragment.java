/*
 * Runs the community tab. onInit creates the community manager, loads the banner, wires the post
 * list to a refresh manager with pages of 10, and lets the new-post button through only after a
 * sign-in check; it then loads page 1 under a loading dialog. Every later load goes through load,
 * which fetches one page of posts for all authors and categories and hands the result to the
 * refresh manager. Each time the tab becomes visible, the nav bar is reset and titled again.
 */
package com.veldalin.community.main.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.veldalin.community.main.activity.CreatePostActivity;
import com.veldalin.community.main.adapter.ArticleListAdapter;
import com.veldalin.community.main.view.BannerView;
import com.veldalin.community.manager.interfaces.ICommunityManager;
import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.fragment.BaseTabFragment;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.manager.MQRefreshManager;

/** The community tab ("茶社"): banner, paged post list, new post entry. */
public class TabHomeCommunityFragment extends BaseTabFragment {

    @MQBindElement(R.id.bv_banner)
    ProElement bv_banner;
    @MQBindElement(R.id.rv_main)
    ProElement rv_main;
    @MQBindElement(R.id.tv_create_post)
    ProElement tv_create_post;

    ICommunityManager communityManager;
    MQRefreshManager<ArticleListAdapter> refreshManager;

    @Override
    public int onLayout() {
        return R.layout.community_fragment_home;
    }

    @Override
    public void onInit(MQElement element) {
        communityManager = ManagerFactory.instance($).createCommunityManager();

        // Banner position 1 is the community banner.
        bv_banner.toView(BannerView.class).load(1);

        rv_main.toRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
        // Ten posts per page. Pull-to-refresh asks load for page 1, and scrolling on asks for the
        // refresh manager's current page; neither opens the loading dialog.
        refreshManager = $.createRefreshManager(ArticleListAdapter.class, rv_main, 10, new MQRefreshManager.MQRefreshListener() {
            @Override
            public void onRefresh(MQRefreshManager manager) {
                load(false, true);
            }

            @Override
            public void onLoadMore(MQRefreshManager manager) {
                load(false, false);
            }
        });

        tv_create_post.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // A new post shows the author's avatar, so it needs a signed-in user.
                if (ManagerFactory.instance($).createUserAuthManager().checkAuth()) {
                    CreatePostActivity.open($);
                }
            }
        });

        // The only load that opens the dialog. It runs after refreshManager is assigned because
        // load reads its page and page size.
        load(true, true);
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        initNav();
    }

    /** Coming back to the tab restores the nav bar and reloads page 1 quietly. */
    @Override
    public void onUserVisible() {
        super.onUserVisible();
        initNav();
        load(false, true);
    }

    void initNav() {
        // The nav bar is shared with the other tabs: drop their right-hand action first.
        getBaseActivity().getNavBar().reset();
        getBaseActivity().showNavBar("茶社", false);
    }

    /** refresh replaces the list with page 1; otherwise the next page is appended. */
    void load(final boolean loading, final boolean refresh) {
        if (loading) {
            getBaseActivity().openLoading();
        }
        // uid 0 and an empty category ask for every author and category. A refresh always sends
        // page 1 (with size 10, the first ten posts), while load-more sends whatever page the
        // refresh manager holds.
        communityManager.articles(0, "", refresh ? 1 : refreshManager.getPage(), refreshManager.getPageSize(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                // Closes the dialog only in the call that opened it, so the quiet reloads never
                // close a dialog.
                if (loading) {
                    $.closeLoading();
                }
                if (result.isSuccess()) {
                    refreshManager.loadData(refresh, result.getResult(List.class));
                } else {
                    // On failure the refresh manager is told whether the refresh or the load-more
                    // failed; no message is shown here.
                    refreshManager.error(refresh);
                }
            }
        });
    }
}
