/*
 * Shows a user's profile, counts and posts, and lets another logged-in user follow them or open a
 * chat. onInit hides follow and chat when the intent's uid is the logged-in user's own, and it
 * wires the counters to the follows and fans lists. It then starts three independent loads: the
 * profile, the follow state and page 1 of posts. The profile load fills userCenterModel, which the
 * chat button needs. follow toggles the relation on the server, then reloads both the follow state
 * and the profile so the button text and counts match the server.
 */
package com.veldalin.community.main.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.veldalin.community.main.adapter.ArticleListAdapter;
import com.veldalin.community.manager.interfaces.ICommunityManager;
import com.veldalin.community.manager.interfaces.IUserManager;
import com.veldalin.community.model.UserCenterModel;
import com.veldalin.community.model.UserFollowModel;
import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.activity.BaseMainActivity;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.manager.main.interfaces.IUserAuthManager;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.manager.MQRefreshManager;

/** One user's centre: profile, counts, follow, private message and posts. */
public class UserCenterActivity extends BaseMainActivity {

    @MQBindElement(R.id.iv_avatar)
    ProElement iv_avatar;
    @MQBindElement(R.id.tv_name)
    ProElement tv_name;
    @MQBindElement(R.id.tv_level)
    ProElement tv_level;
    @MQBindElement(R.id.tv_level_name)
    ProElement tv_level_name;
    @MQBindElement(R.id.tv_follows)
    ProElement tv_follows;
    @MQBindElement(R.id.tv_fans)
    ProElement tv_fans;
    @MQBindElement(R.id.tv_posts)
    ProElement tv_posts;
    @MQBindElement(R.id.tv_follow)
    ProElement tv_follow;
    @MQBindElement(R.id.tv_chat)
    ProElement tv_chat;
    @MQBindElement(R.id.rv_main)
    ProElement rv_main;

    ICommunityManager communityManager;
    IUserManager userManager;
    IUserAuthManager userAuthManager;
    MQRefreshManager<ArticleListAdapter> refreshManager;
    UserCenterModel userCenterModel;
    /**
     * Starts false and stays false for guests. Only a successful reply in loadFollow sets it, and
     * updateFollow turns it into the button text.
     */
    boolean isFollow;

    @Override
    protected int onLayout() {
        return R.layout.community_activity_user_center;
    }

    @Override
    protected void onInit() {
        showNavBar("个人主页", true);
        communityManager = ManagerFactory.instance($).createCommunityManager();
        userManager = ManagerFactory.instance($).createCommunityUserManager();
        userAuthManager = ManagerFactory.instance($).createUserAuthManager();

        // One's own centre offers neither follow nor chat.
        boolean self = userAuthManager.isAuth() && userAuthManager.getUserInfo().getId() == getUid();
        tv_follow.visible(self ? View.GONE : View.VISIBLE);
        tv_chat.visible(self ? View.GONE : View.VISIBLE);

        tv_follows.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                UserListActivity.open($, UserListActivity.TYPE_FOLLOWS, getUid());
            }
        });
        tv_fans.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                UserListActivity.open($, UserListActivity.TYPE_FANS, getUid());
            }
        });
        tv_follow.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // With no login, checkAuth returns false and follow is not called.
                if (userAuthManager.checkAuth()) {
                    follow();
                }
            }
        });
        tv_chat.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // Chat also waits for the profile, because the chat screen is opened with the
                // user's name.
                if (userAuthManager.checkAuth() && userCenterModel != null) {
                    ChatActivity.open($, getUid(), userCenterModel.getName());
                }
            }
        });

        rv_main.toRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
        // Page size is 10 here. Refresh and load-more map to loadPosts(true) and loadPosts(false).
        refreshManager = $.createRefreshManager(ArticleListAdapter.class, rv_main, 10, new MQRefreshManager.MQRefreshListener() {
            @Override
            public void onRefresh(MQRefreshManager manager) {
                loadPosts(true);
            }

            @Override
            public void onLoadMore(MQRefreshManager manager) {
                loadPosts(false);
            }
        });

        // Only loadUser's callback closes this spinner. loadFollow and loadPosts run alongside
        // without touching it.
        openLoading();
        loadUser();
        loadFollow();
        loadPosts(true);
    }

    void loadUser() {
        communityManager.userCenter(getUid(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                closeLoading();
                // A failed profile load shows the toast and closes the screen.
                if (!result.isSuccess()) {
                    $.toast(result.getMessage());
                    finish();
                    return;
                }
                userCenterModel = result.getResult(UserCenterModel.class);
                if ($.util().str().isNotBlank(userCenterModel.getAvatar())) {
                    iv_avatar.loadImageFadeIn(userCenterModel.getAvatar(), true);
                } else {
                    iv_avatar.image(R.mipmap.avatar_def);
                }
                tv_name.text(userCenterModel.getName());
                // When the user has no level, the level views keep their layout text. Otherwise
                // level 3 shows as "L3" next to its name.
                if (userCenterModel.getLevel() != null) {
                    tv_level.text("L" + userCenterModel.getLevel().getLevel());
                    tv_level_name.text(userCenterModel.getLevel().getName());
                }
                // 12 follows shows as "关注 12"; fans and posts follow the same pattern.
                tv_follows.text("关注 " + userCenterModel.getFollows());
                tv_fans.text("粉丝 " + userCenterModel.getFans());
                tv_posts.text("动态 " + userCenterModel.getPosts());
            }
        });
    }

    void loadFollow() {
        // The button is redrawn from the current flag first. A guest, or a user whose request is
        // still pending, therefore already sees a label. Guests skip the request and keep the
        // false state.
        updateFollow();
        if (!userAuthManager.isAuth()) {
            return;
        }
        userManager.isFollow(getUid(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    isFollow = result.getResult(UserFollowModel.class).isFollow();
                    updateFollow();
                }
            }
        });
    }

    /** The follow endpoint toggles; state and counts are read back after. */
    void follow() {
        openLoading();
        userManager.follow(getUid(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                closeLoading();
                if (result.isSuccess()) {
                    // The message comes from the flag as it was before the toggle: if isFollow was
                    // true, the user just unfollowed.
                    $.toast(isFollow ? "已取消关注" : "关注成功");
                    loadFollow();
                    loadUser();
                } else {
                    $.toast(result.getMessage());
                }
            }
        });
    }

    void updateFollow() {
        tv_follow.text(isFollow ? "已关注" : "关注");
    }

    void loadPosts(final boolean refresh) {
        // Passes the profile's uid and an empty second argument. Page 1 on refresh, otherwise the
        // manager's current page. A failure only reports an error to the list, with no toast.
        communityManager.articles(getUid(), "", refresh ? 1 : refreshManager.getPage(), refreshManager.getPageSize(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    refreshManager.loadData(refresh, result.getResult(List.class));
                } else {
                    refreshManager.error(refresh);
                }
            }
        });
    }

    public int getUid() {
        // Returns 0 when the intent has no "uid" extra.
        return getIntent().getIntExtra("uid", 0);
    }

    /**
     * Puts the uid under "uid" for getUid to read.
     */
    public static void open(MQManager $, int uid) {
        Intent intent = new Intent($.getContext(), UserCenterActivity.class);
        intent.putExtra("uid", uid);
        $.getActivity(BaseMainActivity.class).startActivityAnimate(intent);
    }
}
