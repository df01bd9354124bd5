/*
 * Shows an article's comments in a paged list and lets the user post a comment or a reply. onInit
 * reads the article from the intent and sets up a refresh manager whose refresh and load-more
 * callbacks both go through load. It also wires the publish button, the input box and an
 * "update_comments" event. Reply state lives in four fields that the public setReply fills and
 * resetReply clears. comment reads these fields to choose the target user, the parent and an
 * optional @name prefix. When the server answers, comment clears the reply state and reloads page
 * 1.
 */
package com.veldalin.community.main.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.EditText;

import com.veldalin.community.main.adapter.CommentAdapter;
import com.veldalin.community.manager.interfaces.ICommunityManager;
import com.veldalin.community.model.ArticleModel;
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
import m.query.manager.MQEventManager;
import m.query.manager.MQRefreshManager;
import m.query.utils.ThreadUtils;

/** All comments of one post, paged, with the comment and reply box. */
public class PostCommentActivity extends BaseMainActivity {

    @MQBindElement(R.id.rv_comments)
    ProElement rv_comments;
    @MQBindElement(R.id.et_comment_content)
    ProElement et_comment_content;
    @MQBindElement(R.id.tv_publish_comment)
    ProElement tv_publish_comment;

    ICommunityManager communityManager;
    ArticleModel articleModel;
    MQRefreshManager<CommentAdapter> refreshManager;

    @Override
    protected int onLayout() {
        return R.layout.community_activity_post_comment;
    }

    @Override
    protected void onInit() {
        // open puts the article under "article". load and comment read its id without a null
        // check, so the activity needs this extra.
        articleModel = (ArticleModel) getIntent().getSerializableExtra("article");
        showNavBar("全部评论", true);
        communityManager = ManagerFactory.instance($).createCommunityManager();

        rv_comments.toRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
        // Page size is 20. A refresh asks for page 1 and a load-more asks for
        // refreshManager.getPage(), both with this size.
        refreshManager = $.createRefreshManager(CommentAdapter.class, rv_comments, 20, new MQRefreshManager.MQRefreshListener() {
            @Override
            public void onRefresh(MQRefreshManager manager) {
                load(true);
            }

            @Override
            public void onLoadMore(MQRefreshManager manager) {
                load(false);
            }
        });

        tv_publish_comment.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                comment();
            }
        });
        et_comment_content.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // Tapping the box leaves reply mode, so the next send is a top-level comment, and
                // it restores the default hint.
                resetReply();
                et_comment_content.toView(EditText.class).setHint("我想说两句...");
            }
        });
        // Fired by CommentAdapter after an own comment is deleted.
        $.setEvent("update_comments", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption option) {
                load(true);
            }
        });

        // load's callback closes this spinner whatever the result.
        openLoading();
        load(true);
    }

    void load(final boolean refresh) {
        // Page 1 on refresh, otherwise the refresh manager's current page. The same refresh flag
        // is passed on to loadData or error.
        communityManager.comments(articleModel.getId(), refresh ? 1 : refreshManager.getPage(), refreshManager.getPageSize(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                closeLoading();
                if (result.isSuccess()) {
                    // The result is read as a raw List and handed to the manager with the refresh
                    // flag.
                    refreshManager.loadData(refresh, result.getResult(List.class));
                } else {
                    refreshManager.error(refresh);
                    $.toast(result.getMessage());
                }
            }
        });
    }

    void comment() {
        // checkAuth gates the whole send. When it returns false, nothing below runs.
        if (ManagerFactory.instance($).createUserAuthManager().checkAuth()) {
            String content = et_comment_content.text();
            if ($.util().str().isBlank(content)) {
                $.toast("请输入内容");
                return;
            }
            openLoading();
            // The default target is the article's author, or 0 when the article has no author.
            int to_user_id = articleModel.getAuthor() == null ? 0 : articleModel.getAuthor().getUid();
            // A reply target wins only if both the id and the name are set. For example, after
            // setReply(15, 3, "li", true) the comment goes to user 15 instead of the author.
            if (this.toUserId != 0 && $.util().str().isNotBlank(this.toUserName)) {
                to_user_id = this.toUserId;
            }
            // With append on, the name becomes a bold prefix: toUserName "li" and content "hi"
            // give "@<b>li </b>hi".
            if (this.appendToUserName) {
                content = "@<b>" + this.toUserName + " </b>" + content;
            }
            // parentId stays 0 unless setReply supplied one.
            communityManager.createComment(articleModel.getId(), to_user_id, this.parentId, content, new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    // Kept when not saved, so the text can be sent again
                    if (result.isSuccess())
                        et_comment_content.text("");
                    $.toast(result.getMessage());
                    closeLoading();
                    // Reply state is cleared and page 1 reloaded after every answer, success or
                    // not. The keyboard is then hidden 200 ms later rather than at once.
                    resetReply();
                    load(true);
                    $.util().thread().delayed(200, new ThreadUtils.MQThreadDelayedListener() {
                        @Override
                        public void onFinish() {
                            $.inputHide(et_comment_content);
                        }
                    });
                }
            });
        }
    }

    /**
     * Reply state. Zero, null and false together mean a plain comment on the article. setReply and
     * resetReply always write all four fields together.
     */
    int toUserId;
    int parentId;
    String toUserName;
    boolean appendToUserName;

    public void resetReply() {
        this.toUserId = 0;
        this.toUserName = null;
        this.parentId = 0;
        this.appendToUserName = false;
    }

    public void setReply(int toUserId, int parentId, String toUserName, boolean append) {
        this.toUserId = toUserId;
        this.toUserName = toUserName;
        this.parentId = parentId;
        this.appendToUserName = append;
        et_comment_content.toView(EditText.class).setHint("@" + toUserName);
        et_comment_content.toView(EditText.class).requestFocus();
        et_comment_content.text("");
        $.inputShow(et_comment_content);
    }

    /**
     * The article travels as a Serializable extra under "article", which onInit reads back. The
     * screen is started through startActivityAnimate of the current BaseMainActivity.
     */
    public static void open(MQManager $, ArticleModel articleModel) {
        Intent intent = new Intent($.getContext(), PostCommentActivity.class);
        intent.putExtra("article", articleModel);
        $.getActivity(BaseMainActivity.class).startActivityAnimate(intent);
    }
}
