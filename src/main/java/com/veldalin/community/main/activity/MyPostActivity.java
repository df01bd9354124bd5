/*
 * Puts two tabbed panes on one screen. The posts pane holds a MyArticleListFragment, and the
 * replies pane is rv_reply, paged by an MQRefreshManager over ReplyMeAdapter through
 * communityManager.reply. setReply opens a reply box and stores postId, toUserId and parentId, and
 * the box is hidden on every tab switch. reply() sends the comment with those three values, so
 * setReply must run before it.
 */
package com.veldalin.community.main.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;

import com.veldalin.community.main.adapter.ReplyMeAdapter;
import com.veldalin.community.main.fragment.MyArticleListFragment;
import com.veldalin.community.manager.interfaces.ICommunityManager;
import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.activity.BaseMainActivity;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.manager.MQRefreshManager;

/** "我的动态": the user's posts and the replies to the user, with a reply box. */
public class MyPostActivity extends BaseMainActivity {

    @MQBindElement(R.id.tv_tab_posts)
    ProElement tv_tab_posts;
    @MQBindElement(R.id.tv_tab_reply)
    ProElement tv_tab_reply;
    @MQBindElement(R.id.fl_posts)
    ProElement fl_posts;
    @MQBindElement(R.id.ll_reply)
    ProElement ll_reply;
    @MQBindElement(R.id.rv_reply)
    ProElement rv_reply;
    @MQBindElement(R.id.tv_nodata)
    ProElement tv_nodata;
    @MQBindElement(R.id.ll_reply_box)
    ProElement ll_reply_box;
    @MQBindElement(R.id.et_comment_content)
    ProElement et_comment_content;
    @MQBindElement(R.id.tv_publish_comment)
    ProElement tv_publish_comment;

    ICommunityManager communityManager;
    MQRefreshManager<ReplyMeAdapter> refreshManager;

    int postId;
    int toUserId;
    int parentId;

    @Override
    protected int onLayout() {
        return R.layout.community_activity_my_post;
    }

    @Override
    protected void onInit() {
        showNavBar("我的动态", true);
        communityManager = ManagerFactory.instance($).createCommunityManager();

        // The fragment replaces whatever is in fl_posts and is created in MyArticleListFragment's
        // TYPE_MY_CREATE mode.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_posts, MyArticleListFragment.instance(MyArticleListFragment.TYPE_MY_CREATE))
                .commit();

        // A RecyclerView shows nothing without a layout manager, so one is set before rv_reply is
        // handed to the refresh manager.
        rv_reply.toRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
        // Pull-to-refresh and load-more both go through loadReply and differ only in the refresh
        // flag.
        refreshManager = $.createRefreshManager(ReplyMeAdapter.class, rv_reply, 20, new MQRefreshManager.MQRefreshListener() {
            @Override
            public void onRefresh(MQRefreshManager manager) {
                loadReply(true);
            }

            @Override
            public void onLoadMore(MQRefreshManager manager) {
                loadReply(false);
            }
        });

        tv_tab_posts.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                showTab(false);
            }
        });
        tv_tab_reply.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                showTab(true);
            }
        });
        tv_publish_comment.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                reply();
            }
        });

        // Starts on the posts tab but requests the first reply page at once, so the reply request
        // is already under way before that tab is opened.
        showTab(false);
        loadReply(true);
    }

    void showTab(boolean reply) {
        // The tab of the pane being shown is disabled and the other tab enabled; for example,
        // showTab(true) disables tv_tab_reply and enables tv_tab_posts.
        tv_tab_posts.enable(reply);
        tv_tab_reply.enable(!reply);
        fl_posts.visible(reply ? View.GONE : View.VISIBLE);
        ll_reply.visible(reply ? View.VISIBLE : View.GONE);
        // An open reply box closes on every switch, but postId, toUserId, parentId and the typed
        // text are left as they were.
        ll_reply_box.visible(View.GONE);
    }

    void loadReply(final boolean refresh) {
        // The first argument is always 0 here. A refresh asks for page 1; otherwise
        // refreshManager.getPage() decides which page comes next.
        communityManager.reply(0, refresh ? 1 : refreshManager.getPage(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    refreshManager.loadData(refresh, result.getResult(List.class));
                } else {
                    refreshManager.error(refresh);
                }
                // This is checked after success and failure alike, so a failed first load with no
                // data still shows tv_nodata.
                tv_nodata.visible(refreshManager.getAdapter().getDataSize() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** Opens the reply box for a reply to comment parentId of post postId. */
    public void setReply(int postId, int toUserId, int parentId, String toUserName) {
        // The three ids stay until the next setReply call, so several replies in a row go to the
        // same target.
        this.postId = postId;
        this.toUserId = toUserId;
        this.parentId = parentId;
        ll_reply_box.visible(View.VISIBLE);
        et_comment_content.toView(EditText.class).setHint("@" + toUserName);
        et_comment_content.toView(EditText.class).requestFocus();
        // The text is cleared on each open, so a draft typed for an earlier target is never
        // carried over to a new one.
        et_comment_content.text("");
        $.inputShow(et_comment_content);
    }

    void reply() {
        String content = et_comment_content.text();
        // Blank input stops here with a prompt, before any loading indicator or request.
        if ($.util().str().isBlank(content)) {
            $.toast("请输入内容");
            return;
        }
        openLoading();
        communityManager.createComment(postId, toUserId, parentId, content, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                closeLoading();
                // The server's message is shown whether or not the comment was created.
                $.toast(result.getMessage());
                if (result.isSuccess()) {
                    et_comment_content.text("");
                    $.inputHide(et_comment_content);
                    // Only success clears and hides the box; on failure the text stays so it can
                    // be sent again.
                    ll_reply_box.visible(View.GONE);
                }
            }
        });
    }

    public static void open(MQManager $) {
        $.startActivity(MyPostActivity.class);
    }
}
