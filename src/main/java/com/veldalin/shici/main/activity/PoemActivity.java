/*
 * Shows one poem, fetched by id and optional card text. The listed steps run only after the post
 * manager reports success: initPages builds five PoemContentFragment tabs, and loadCollected asks
 * whether a signed-in user already collected the poem. postModel is null until that callback, so
 * the collect and share taps, which are wired at once, do nothing before the load ends. The
 * collected flag mirrors the shown button state and decides whether a tap removes or adds the
 * collection entry. An "updatefont" event re-styles only pages whose layout already exists.
 */
package com.veldalin.shici.main.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.widget.HeaderViewPager;
import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.fragment.PoemContentFragment;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.model.response.PostModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.manager.MQEventManager;
import m.query.widget.base.MQFragmentScrollable;

/** 诗词详情：原文、译文、注释、赏析、作者五页（PoemContentFragment），可收藏和分享。 */
public class PoemActivity extends BaseMainActivity {

    /** 收藏类型：1 诗词 */
    static final int COLLECTION_TYPE_POEM = 1;

    @MQBindElement(R.id.hvp_main)
    ProElement hvp_main;
    @MQBindElement(R.id.tv_poem_title)
    ProElement tv_poem_title;
    @MQBindElement(R.id.tl_main)
    ProElement tl_main;
    @MQBindElement(R.id.vp_main)
    ProElement vp_main;
    @MQBindElement(R.id.ll_collect)
    ProElement ll_collect;
    @MQBindElement(R.id.tv_collect)
    ProElement tv_collect;
    @MQBindElement(R.id.ll_share)
    ProElement ll_share;

    /**
     * Null until getPostInfo succeeds with a non-null result. collect and share check it, and
     * initPages and loadCollected run only after it is set.
     */
    PostModel postModel;
    /**
     * Last shown collection state, changed only through showCollected. collect reads it to choose
     * remove or add, and the success toast reads it after it has flipped.
     */
    boolean collected;
    /**
     * Page fragments in tab order, where the list index is also the content type. Filled once in
     * initPages and read by the font event and the page listener; it stays empty before the load,
     * so the font loop does nothing then.
     */
    ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onInit() {
        showNavBar("诗词详情", true);
        // Missing extras fall back to id 0, and a null content becomes "" in the request below.
        int postId = getIntent().getIntExtra("postid", 0);
        String content = getIntent().getStringExtra("content");

        openLoading();
        ManagerFactory.instance($).createPostManager().getPostInfo(postId, content == null ? "" : content, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                closeLoading();
                // A success with a null result counts as a failure, so initPages never runs with a
                // null postModel.
                if (result.isSuccess() && result.getResult() != null) {
                    postModel = (PostModel) result.getResult();
                    initPages();
                    loadCollected();
                } else {
                    $.toast(TextUtils.isEmpty(result.getMessage()) ? "诗词加载失败" : result.getMessage());
                }
            }
        });

        ll_collect.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                collect();
            }
        });
        ll_share.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                share();
            }
        });
        // 字体或字号改了，每页重新排版
        $.setEvent("updatefont", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption option) {
                for (Fragment fragment : mFragments) {
                    // 懒加载的页第一次显示时才建好布局，建好的才重新排版
                    if (fragment.getView() instanceof ViewGroup && ((ViewGroup) fragment.getView()).getChildCount() > 0)
                        ((PoemContentFragment) fragment).setFontStyle();
                }
            }
        });
    }

    /**
     * Each call appends five more fragments to mFragments, so it runs once per successful load.
     */
    void initPages() {
        tv_poem_title.text(postModel.getPost_title());
        tv_poem_title.toTextView().setTypeface(ManagerFactory.instance($).createFontManager().getTypeface());
        List<String> titles = Arrays.asList("原文", "译文", "注释", "赏析", "作者");
        // The tab position is the type passed to setContent; for example, the third tab "注释" gets
        // type 2.
        for (int type = 0; type < titles.size(); type++) {
            PoemContentFragment fragment = new PoemContentFragment();
            fragment.setContent(postModel, type);
            mFragments.add(fragment);
        }
        final HeaderViewPager header = hvp_main.toView(HeaderViewPager.class);
        // The header needs the scrollable of the visible page: page 0 first, then the listener
        // below switches it on every page change.
        header.setCurrentScrollableContainer((PoemContentFragment) mFragments.get(0));
        MQFragmentScrollable pager = vp_main.toView(MQFragmentScrollable.class);
        pager.setFragments(getSupportFragmentManager(), mFragments, new ArrayList<>(titles), 0);
        tl_main.toView(SlidingTabLayout.class).setViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                header.setCurrentScrollableContainer((PoemContentFragment) mFragments.get(position));
            }
        });
    }

    /**
     * Guests skip the query, so collected stays false and the label keeps its layout default.
     */
    void loadCollected() {
        if (!ManagerFactory.instance($).createUserAuthManager().isAuth())
            return;
        // The id is sent as a string, e.g. post 42 becomes "42", with type 1 for poems.
        ManagerFactory.instance($).createCollectionManager().exist(postModel.getId() + "", COLLECTION_TYPE_POEM, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                // Any failure, or any result other than Boolean.TRUE, shows as not collected.
                showCollected(result.isSuccess() && Boolean.TRUE.equals(result.getResult()));
            }
        });
    }

    /**
     * Keeps the flag, the label text and the button's selected state in step.
     */
    void showCollected(boolean collected) {
        this.collected = collected;
        tv_collect.text(collected ? "已收藏" : "收藏");
        ll_collect.toView().setSelected(collected);
    }

    /**
     * Nothing is sent until the poem has loaded and checkAuth returns true.
     */
    void collect() {
        if (postModel == null || !ManagerFactory.instance($).createUserAuthManager().checkAuth())
            return;
        openLoading();
        AsyncManagerListener listener = new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                closeLoading();
                if (result.isSuccess()) {
                    // The flag flips only on success, so a failed request leaves label and state
                    // as they were. The toast then reads the new value: after an add it is true
                    // and shows "收藏成功".
                    showCollected(!collected);
                    $.toast(collected ? "收藏成功" : "已取消收藏");
                } else {
                    $.toast(TextUtils.isEmpty(result.getMessage()) ? "操作失败" : result.getMessage());
                }
            }
        };
        // The choice uses the state before the tap: collected true sends remove, false sends add.
        if (collected)
            ManagerFactory.instance($).createCollectionManager().remove(postModel.getId() + "", COLLECTION_TYPE_POEM, listener);
        else
            ManagerFactory.instance($).createCollectionManager().add(postModel.getId() + "", COLLECTION_TYPE_POEM, listener);
    }

    void share() {
        if (postModel == null)
            return;
        // The body HTML is flattened to trimmed plain text; a null body gives empty text.
        String text = Html.fromHtml(postModel.getPost_content() == null ? "" : postModel.getPost_content()).toString().trim();
        // The first argument reads like 《title》author, and only a successful share shows a toast.
        ManagerFactory.instance($).createShareManager().sharePoem("《" + postModel.getPost_title() + "》" + postModel.getPost_author(), text, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess())
                    $.toast("分享成功");
            }
        });
    }

    /**
     * Without card text, the content extra is an empty string.
     */
    public static void open(MQManager $, int postId) {
        open($, "", postId);
    }

    /** content 是卡片上的诗句，随 id 一起交给服务器。 */
    public static void open(MQManager $, String content, int postId) {
        // The extra keys "postid" and "content" must match the ones onInit reads.
        Intent intent = new Intent($.getContext(), PoemActivity.class);
        intent.putExtra("postid", postId);
        intent.putExtra("content", content);
        $.getActivity(BaseActivity.class).startActivityAnimate(intent);
    }

    /**
     * This layout must contain every id that the binder looks up.
     */
    @Override
    protected int onLayout() {
        return R.layout.activity_poem;
    }
}
