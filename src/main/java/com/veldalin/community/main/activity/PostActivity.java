/*
 * Shows one community post, identified by the int id in its launch intent, with its author,
 * counters, comments and actions. onInit creates the community manager, hides the content and
 * calls load, which fetches the post, stores it in articleModel and fills the widgets and click
 * handlers from it. load runs again after a comment is sent and when an update_comments event
 * arrives. Like and collection taps change articleModel and the icons before the server replies.
 * Reply state in toUserId, parentId, toUserName and appendToUserName is set by setReply, cleared
 * by resetReply and read by comment when it builds the request.
 */
package com.veldalin.community.main.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;

import com.baidu.mobstat.StatService;
import com.veldalin.community.main.adapter.CommentAdapter;
import com.veldalin.community.manager.interfaces.ICommunityManager;
import com.veldalin.community.model.ArticleModel;
import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.activity.BaseMainActivity;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.manager.MQEventManager;
import m.query.module.alert.MQAlert;
import m.query.utils.ThreadUtils;

public class PostActivity extends BaseMainActivity {

    /**
     * Created in onInit before load runs; load, comment and the delete handler all go through this
     * instance.
     */
    ICommunityManager communityManager;
    /**
     * Replaced on each successful load; the handlers registered by load and the comment method
     * read this field rather than a captured copy, so they see the latest post.
     */
    ArticleModel articleModel;

    @MQBindElement(R.id.tv_publish_comment)
    ProElement tv_publish_comment;

    @MQBindElement(R.id.iv_pic)
    ProElement iv_pic;

    @MQBindElement(R.id.tv_level)
    ProElement tv_level;

    @MQBindElement(R.id.tv_level_name)
    ProElement tv_level_name;

    @MQBindElement(R.id.tv_author_name)
    ProElement tv_author_name;

    @MQBindElement(R.id.sv_main)
    ProElement sv_main;

    @MQBindElement(R.id.iv_avatar)
    ProElement iv_avatar;

    @MQBindElement(R.id.tv_like)
    ProElement tv_like;

    @MQBindElement(R.id.tv_collects)
    ProElement tv_collects;

    @MQBindElement(R.id.wv_main)
    ProElement wv_main;

    @MQBindElement(R.id.ll_comment_box)
    ProElement ll_comment_box;

    @MQBindElement(R.id.et_comment_content)
    ProElement et_comment_content;

    @MQBindElement(R.id.ll_action_share)
    ProElement ll_action_share;

    @MQBindElement(R.id.rv_comments)
    ProElement rv_comments;

    /**
     * Created on the first successful load and reused afterwards, so reloads only swap its data
     * source.
     */
    CommentAdapter commentAdapter;

    @MQBindElement(R.id.tv_all_comments)
    ProElement tvAllComments;

    @MQBindElement(R.id.tv_no_comment)
    ProElement tvNoComment;

    @MQBindElement(R.id.ll_action_collection)
    ProElement llActionCollection;

    @MQBindElement(R.id.iv_collection)
    ProElement iv_collection;

    @MQBindElement(R.id.tv_delete)
    ProElement tv_delete;

    @MQBindElement(R.id.ll_author_box)
    ProElement ll_author_box;

    @MQBindElement(R.id.tv_zan_dh)
    ProElement tv_zan_dh;

    @MQBindElement(R.id.tv_time)
    ProElement tv_time;

    @MQBindElement(R.id.iv_miao)
    ProElement iv_miao;

    @MQBindElement(R.id.ll_action_miao)
    ProElement ll_action_miao;

    @MQBindElement(R.id.tv_comment_count)
    ProElement tv_comment_count;

    @MQBindElement(R.id.tv_title)
    ProElement tv_title;

    /**
     * Layout whose views the MQBindElement fields refer to.
     */
    @Override
    protected int onLayout() {
        return R.layout.commnuity_activity_post;
    }

    /**
     * The order matters: the manager must exist before load and addHit use it, and sv_main stays
     * hidden behind the loading indicator until load's callback reveals it.
     */
    @Override
    protected void onInit() {
        // Reports a page-entry event to the statistics service; it does not change the page.
        StatService.onEvent($.getContext(), "507", "进入动态详情");
        showNavBar("详情", true);
        communityManager = ManagerFactory.instance($).createCommunityManager();
        openLoading();
        sv_main.visible(View.GONE);
        load();
        // Records a view of this post; the null listener means the result is not handled here.
        communityManager.addHit(getId(), null);
        tv_publish_comment.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                comment();
            }
        });
        // Tapping the input drops any reply target chosen through setReply and restores the
        // default hint, so the next comment goes to the post itself.
        et_comment_content.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                resetReply();
                et_comment_content.toView(EditText.class).setHint("我想说两句...");
            }
        });
        // Reloads the whole post whenever an update_comments event is raised through the manager,
        // so raising that event refreshes the comment list and counters.
        $.setEvent("update_comments", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption option) {
                load();
            }
        });
    }

    /**
     * Fetches the post by getId and rebuilds the page from the result; it is called from onInit,
     * from the update_comments event and after each comment. On failure it shows the server
     * message and closes the activity.
     */
    void load() {
        communityManager.post(getId(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                // The loading indicator is closed before the branch, so it is dismissed on both
                // success and failure.
                closeLoading();
                if (result.isSuccess()) {
                    sv_main.visible(View.VISIBLE);
                    // Clears any reply target, so after a reload, including the one that follows
                    // sending a comment, new text is again a top-level comment.
                    resetReply();
                    articleModel = result.getResult(ArticleModel.class);
                    // Posts without an image hide the picture view.
                    if ($.util().str().isNotBlank(articleModel.getImage())) {
                        iv_pic.loadImageFadeIn(articleModel.getImage());
                    } else {
                        iv_pic.visible(View.GONE);
                    }
                    // Loads the detail.html asset and puts the article HTML in place of every
                    // {CONTENT} placeholder before handing the page to the web view.
                    String html = $.readAssetsFile("html/detail.html");
                    html = html.replace("{CONTENT}", articleModel.getContentHtml());
                    //填充文本
                    wv_main.webLoadHtml(html);
                    // Author fields are filled only when the post has an author; otherwise these
                    // views keep what they showed before.
                    if (articleModel.getAuthor() != null) {
                        if ($.util().str().isNotBlank(articleModel.getAuthor().getAvatar())) {
                            iv_avatar.loadImageFadeIn(articleModel.getAuthor().getAvatar()
                                    , true);
                        } else {
                            iv_avatar.image(R.mipmap.avatar_def);
                        }
                        tv_author_name.text(articleModel.getAuthor().getName());
                        // Shows the level number with an L prefix; for example, level 3 becomes
                        // L3.
                        tv_level.text("L" + articleModel.getAuthor().getLevel().getLevel());
                        tv_level_name.text(articleModel.getAuthor().getLevel().getName());
                    }
                    // Concatenating with an empty string turns the numeric counters into text.
                    tv_collects.text("" + articleModel.getCollections());
                    tv_like.text("" + articleModel.getLike());
                    // The first successful load sets up the RecyclerView with a
                    // LinearLayoutManager, and nested scrolling is turned off so the list moves
                    // with sv_main instead of scrolling on its own.
                    if (commentAdapter == null) {
                        commentAdapter = new CommentAdapter($);
                        commentAdapter.setDataSource(articleModel.getComments());
                        rv_comments.toMQRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
                        rv_comments.toMQRecycleView().setAdapter(commentAdapter);
                        rv_comments.toMQRecycleView().setNestedScrollingEnabled(false);
                    } else {
                        // Later loads reuse the adapter and tell it the whole data set changed.
                        commentAdapter.setDataSource(articleModel.getComments());
                        commentAdapter.notifyDataSetChanged();
                    }
                    tv_time.text(articleModel.getTime());
                    // The like toggle acts only when the auth check passes. The flag and icon
                    // change at once and the server call runs afterwards; if that call fails, its
                    // callback restores the previous flag and icon.
                    ll_action_miao.click(new MQElement.MQOnClickListener() {
                        @Override
                        public void onClick(MQElement element) {
                            if (ManagerFactory.instance($).createUserAuthManager().checkAuth()) {
                                // If the post is not yet liked, this branch marks it liked, sends
                                // addLike, plays the animation and shows the liked icon.
                                if (!articleModel.isLike()) {
                                    articleModel.setLike(true);
                                    // 点赞
                                    ManagerFactory
                                            .instance($)
                                            .createCommunityManager()
                                            .addLike(articleModel.getId(), new AsyncManagerListener() {
                                                @Override
                                                public void onResult(AsyncManagerResult result) {
                                                    if (!result.isSuccess()) {
                                                        articleModel.setLike(false);
                                                        iv_miao.image(R.mipmap.icon_detail_click_miao_no);
                                                    }
                                                }
                                            });
                                    // 点赞动画效果
                                    tv_zan_dh.toView().clearAnimation();
                                    // tv_zan_dh is made visible for the effect after any animation
                                    // still running on it is cleared, so a repeated tap restarts
                                    // the effect from the start.
                                    tv_zan_dh.visible(View.VISIBLE);
                                    // The view scales from 10% to full size around its centre
                                    // while fading from opaque to transparent, both over 1000 ms;
                                    // the set runs them together and its end callback hides the
                                    // view again.
                                    AnimationSet set = new AnimationSet(true);
                                    ScaleAnimation scale = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                                            Animation.RELATIVE_TO_SELF, 0.5f);
                                    scale.setDuration(1000);
                                    set.addAnimation(scale);
                                    AlphaAnimation alpha = new AlphaAnimation(1.0f, 0f);
                                    alpha.setDuration(1000);
                                    set.addAnimation(alpha);
                                    set.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            tv_zan_dh.visible(View.GONE);
                                        }
                                    });
                                    tv_zan_dh.toView().startAnimation(set);
                                    iv_miao.image(R.mipmap.icon_detail_click_miao);
                                } else {
                                    // If the post is already liked, this branch unlikes it at
                                    // once, sends removeLike, and restores the liked state and
                                    // icon if the call fails.
                                    articleModel.setLike(false);
                                    ManagerFactory
                                            .instance($)
                                            .createCommunityManager()
                                            .removeLike(articleModel.getId(), new AsyncManagerListener() {
                                                @Override
                                                public void onResult(AsyncManagerResult result) {
                                                    if (!result.isSuccess()) {
                                                        articleModel.setLike(true);
                                                        iv_miao.image(R.mipmap.icon_detail_click_miao);
                                                    }
                                                }
                                            });
                                    iv_miao.image(R.mipmap.icon_detail_click_miao_no);
                                }
                            }
                        }
                    });
                    // Sets the starting icon from the loaded like flag; the click handler above
                    // changes it afterwards.
                    if (articleModel.isLike()) {
                        iv_miao.image(R.mipmap.icon_detail_click_miao);
                    } else {
                        iv_miao.image(R.mipmap.icon_detail_click_miao_no);
                    }
                    tv_title.text("《" + articleModel.getTitle() + "》");
                    // The link is hidden first so that a reload with 5 or fewer comments hides one
                    // shown by an earlier load. With 6 comments, for example, it reads 查看全部6条评论,
                    // and a tap opens PostCommentActivity for this post.
                    tvAllComments.visible(View.GONE);
                    if (articleModel.getCommentCount() > 5) {
                        tvAllComments.text("查看全部" + articleModel.getCommentCount() + "条评论");
                        tvAllComments.visible(View.VISIBLE);
                        tvAllComments.click(new MQElement.MQOnClickListener() {
                            @Override
                            public void onClick(MQElement element) {
                                PostCommentActivity.open($, articleModel);
                            }
                        });
                    }
                    tv_comment_count.text("最新评价 " + articleModel.getCommentCount());
                    // Sharing passes the current article, and the result callback does nothing.
                    ll_action_share.click(new MQElement.MQOnClickListener() {
                        @Override
                        public void onClick(MQElement element) {
                            ManagerFactory.instance($).createShareManager().shareArticle(articleModel, new AsyncManagerListener() {
                                @Override
                                public void onResult(AsyncManagerResult result) {

                                }
                            });
                        }
                    });
                    // The collection toggle is guarded by the auth check. The article id is sent
                    // as a String with type 3, the flag is flipped without waiting for the reply,
                    // and the icon is redrawn from the new flag.
                    llActionCollection.click(new MQElement.MQOnClickListener() {
                        @Override
                        public void onClick(MQElement element) {
                            if (ManagerFactory.instance($).createUserAuthManager().checkAuth()) {
                                if (articleModel.isCollected()) {
                                    ManagerFactory.instance($).createCollectionManager().remove(articleModel.getId() + "", 3, new AsyncManagerListener() {
                                        @Override
                                        public void onResult(AsyncManagerResult result) {

                                        }
                                    });
                                    articleModel.setCollected(false);
                                } else {
                                    StatService.onEvent($.getContext(), "510", "收藏动态");
                                    ManagerFactory.instance($).createCollectionManager().add(articleModel.getId() + "", 3, new AsyncManagerListener() {
                                        @Override
                                        public void onResult(AsyncManagerResult result) {

                                        }
                                    });
                                    articleModel.setCollected(true);
                                }
                                iv_collection.image(articleModel.isCollected() ?
                                        R.mipmap.community_icon_collected :
                                        R.mipmap.community_icon_collected_no);
                            }
                        }
                    });
                    ll_author_box.click(new MQElement.MQOnClickListener() {
                        @Override
                        public void onClick(MQElement element) {
                            // Opens the author's user centre only when the post has an author.
                            if (articleModel.getAuthor() != null)
                                UserCenterActivity.open($, articleModel.getAuthor().getUid());
                        }
                    });
                    // Sets the starting collection icon from the loaded flag.
                    iv_collection.image(articleModel.isCollected() ?
                            R.mipmap.community_icon_collected :
                            R.mipmap.community_icon_collected_no);
                    // The empty-comments message appears only when the comment count is exactly 0.
                    tvNoComment.visible(articleModel.getCommentCount() == 0 ? View.VISIBLE : View.GONE);
                    $.util().log().debug(PostActivity.class, "==" + articleModel.getComments().size());
                    // The delete action is hidden first and shown again only when a user is signed
                    // in, the post has an author, and the signed-in user's id equals the author's
                    // uid.
                    tv_delete.visible(View.GONE);
                    if (ManagerFactory.instance($).createUserAuthManager().isAuth() && articleModel.getAuthor() != null &&
                            ManagerFactory.instance($).createUserAuthManager().getUserInfo().getId()
                                    == articleModel.getAuthor().getUid()) {
                        tv_delete.visible(View.VISIBLE);
                        tv_delete.click(new MQElement.MQOnClickListener() {
                            @Override
                            public void onClick(MQElement element) {
                                // Asks for confirmation; the second listener is the cancel action
                                // and does nothing. On confirm the post is deleted, the activity
                                // finishes on success, and the server message is shown either way.
                                $.confirm("删除后无法恢复，确定要删除吗？"
                                        , new MQAlert.MQOnClickListener() {
                                            @Override
                                            public void onClick() {
                                                openLoading();
                                                communityManager.delete(getId(), new AsyncManagerListener() {
                                                    @Override
                                                    public void onResult(AsyncManagerResult result) {
                                                        $.closeLoading();
                                                        if (result.isSuccess()) {
                                                            finish();
                                                        }
                                                        $.toast(result.getMessage());
                                                    }
                                                });
                                            }
                                        }, new MQAlert.MQOnClickListener() {
                                            @Override
                                            public void onClick() {

                                            }
                                        });
                            }
                        });
                    }
                } else {
                    // A failed fetch leaves nothing to show, so the message is displayed and the
                    // activity closes.
                    $.toast(result.getMessage());
                    finish();
                }
            }
        });
    }

    /**
     * Sends the input text as a comment when the auth check passes. The recipient defaults to the
     * post author, or 0 when there is none, and becomes toUserId when a reply target with a
     * non-blank name is set. For example, after setReply(42, 7, abc, true) and input hi, the
     * request carries to_user_id 42, parentId 7 and the content @<b>abc </b>hi.
     */
    void comment() {
        if (ManagerFactory.instance($).createUserAuthManager().checkAuth()) {
            openLoading();
            String content = et_comment_content.text();
            int to_user_id = articleModel.getAuthor() == null ? 0 : articleModel.getAuthor().getUid();
            if (this.toUserId != 0 && $.util().str().isNotBlank(this.toUserName)) {
                to_user_id = this.toUserId;
            }
            if (this.appendToUserName) {
                content = "@<b>" + this.toUserName + " </b>" + content;
            }
            // Whatever the outcome, the callback closes the loading indicator and reloads the
            // post, then hides the keyboard 200 ms later.
            communityManager.createComment(getId(), to_user_id, this.parentId, content
                    , new AsyncManagerListener() {
                        @Override
                        public void onResult(AsyncManagerResult result) {
                            // Kept when not saved, so the text can be sent again
                            if (result.isSuccess())
                                et_comment_content.text("");
                            $.toast(result.getMessage());
                            $.closeLoading();
                            load();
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
     * This is the reply state. Zero ids, a null name and false mean a top-level comment; setReply
     * fills these fields, resetReply clears them, and comment reads them.
     */
    int toUserId;
    int parentId;
    String toUserName;
    boolean appendToUserName;

    /**
     * Clears the reply target without touching the hint; callers that need the default hint set it
     * themselves.
     */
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
     * Reads the post id from the launch intent, or 0 when the extra is absent.
     */
    public int getId() {
        return getIntent().getIntExtra("id", 0);
    }

    /**
     * Starts this activity for the given post id through the manager's current activity, looked up
     * as a BaseMainActivity so that its startActivityAnimate can be used.
     */
    public static void open(MQManager $, int id) {
        Intent intent = new Intent($.getContext(), PostActivity.class);
        intent.putExtra("id", id);
        $.getActivity(BaseMainActivity.class).startActivityAnimate(intent);
    }
}
