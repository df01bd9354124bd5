/*
 * Robolectric tests of the community feed and post screens. They cover feed paging and the banner,
 * likes from the list, reading, liking, collecting and sharing a post, comments with replies,
 * comment paging, and deleting a post. Each test drives the real screens through the
 * CommunityTestBase helpers, then waits until the server store holds the expected rows.
 */
package com.veldalin.community;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.veldalin.community.main.activity.PostActivity;
import com.veldalin.community.main.activity.PostCommentActivity;
import com.veldalin.community.main.adapter.ArticleListAdapter;
import com.veldalin.community.model.ArticleModel;
import com.veldalin.shici.R;
import com.veldalin.shici.main.activity.LaunchActivity;
import com.veldalin.shici.main.activity.LoginActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Community jobs 1-4. */
public class CommunityFeedTest extends CommunityTestBase {

    /** Job 1: banner items and posts by page; a check-in banner item; like and unlike from the list. */
    @Test
    public void feedBannerPagesAndLikes() {
        LaunchActivity a = launch();
        View tab = communityTab(a);
        // The first page holds 10 posts. notifyLoadMore on the refresh layout around the list asks
        // for the next page, so the count must rise above 10.
        assertEquals(10, rows(tab, R.id.rv_main));
        ((XRefreshView) rv(tab, R.id.rv_main).getParent()).notifyLoadMore();
        waitFor(() -> rows(tab, R.id.rv_main) > 10);

        // The banner's first child is its ViewPager, which must end up with two items once its
        // adapter is set.
        ViewPager pager = (ViewPager) ((Banner) tab.findViewById(R.id.slider)).getChildAt(0);
        // After the adapter is ready, the loop drains the activities started so far, so the next
        // intent read belongs to the banner click alone.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        while (nextIntent() != null) ;
        ((View) pager.getAdapter().instantiateItem((ViewGroup) pager, 0)).performClick();
        // Page 0's view is built directly with instantiateItem, so the click works without the
        // pager having laid it out. It must start ClockActivity with id 1.
        Intent clock = nextIntent();
        assertEquals("com.veldalin.clock.main.activity.ClockActivity", clock.getComponent().getClassName());
        assertEquals(1, clock.getIntExtra("id", 0));

        // signed out: the login screen
        click(row(tab, R.id.rv_main, 0), R.id.ll_zan);
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());

        signIn();
        // The expected count comes from the adapter's own model. The label changes right after the
        // tap, while the store row appears only later, hence the direct assert followed by
        // waitFor.
        ArticleModel first = ((ArticleListAdapter) rv(tab, R.id.rv_main).getAdapter()).getDataSource().get(0);
        int likes = first.getLike();
        View row = row(tab, R.id.rv_main, 0);
        click(row, R.id.ll_zan);
        assertEquals("" + (likes + 1), text(row, R.id.tv_like));
        waitFor(() -> count("community_likes", "post_id", first.getId(), "user_id", myId()) == 1);
        // A second tap removes the like, restoring the label and deleting the store row.
        click(row, R.id.ll_zan);
        assertEquals("" + likes, text(row, R.id.tv_like));
        waitFor(() -> count("community_likes", "post_id", first.getId(), "user_id", myId()) == 0);
    }

    /** Jobs 2 and 3: read a post, like, collect, share; comment, reply, like and delete a comment. */
    @Test
    public void readCommentAndReply() {
        LaunchActivity a = launch();
        signIn();
        // The post by user 2 is expected at row 0 of the feed that communityTab refreshes.
        int id = addPost(2, "读帖测试");
        View tab = communityTab(a);
        click(row(tab, R.id.rv_main, 0), R.id.ll_action_main);
        PostActivity p = next(PostActivity.class);
        waitFor(() -> shown(p, R.id.sv_main));
        assertEquals("《读帖测试》", text(p, R.id.tv_title));
        assertEquals("杜甫迷", text(p, R.id.tv_author_name));
        assertEquals("最新评价 0", text(p, R.id.tv_comment_count));
        // With no comments and an author who is not the signed-in user, the empty label shows and
        // the delete button stays hidden.
        assertTrue(shown(p, R.id.tv_no_comment));
        assertFalse(shown(p, R.id.tv_delete));

        click(p, R.id.ll_action_miao);
        waitFor(() -> count("community_likes", "post_id", id, "user_id", myId()) == 1);
        click(p, R.id.ll_action_collection);
        // Collections are looked up by type 3 and the post id, which is stored as a string in
        // object_id.
        waitFor(() -> server.store().where("collections", c -> c.get("type").getAsInt() == 3
                && c.get("object_id").getAsString().equals("" + id)).size() == 1);
        click(p, R.id.ll_action_share);

        type(p, R.id.et_comment_content, "好诗");
        click(p, R.id.tv_publish_comment);
        waitFor(() -> rows(root(p), R.id.rv_comments) == 1);
        assertToast("评论成功");

        View comment = row(root(p), R.id.rv_comments, 0);
        // Tapping reply on a comment sets the input hint to "@" plus that commenter's name, and
        // the next publish goes under that comment.
        click(comment, R.id.tv_reply);
        assertEquals("@" + text(comment, R.id.tv_name), ((android.widget.EditText) p.findViewById(R.id.et_comment_content)).getHint().toString());
        type(p, R.id.et_comment_content, "同意");
        click(p, R.id.tv_publish_comment);
        // The reply is nested in the top-level comment's ll_comments instead of becoming a new
        // row, yet the header counts both comments, giving 2.
        waitFor(() -> ((ViewGroup) row(root(p), R.id.rv_comments, 0).findViewById(R.id.ll_comments)).getChildCount() == 1);
        assertEquals("最新评价 2", text(p, R.id.tv_comment_count));

        View mine = row(root(p), R.id.rv_comments, 0);
        click(mine, R.id.ll_zan);
        assertEquals("1", text(mine, R.id.tv_like));
        // The comment id is read from the store because like rows are keyed by it.
        int commentId = server.store().find("community_comments", c -> c.get("post_id").getAsInt() == id).get("id").getAsInt();
        waitFor(() -> count("community_comment_likes", "comment_id", commentId, "user_id", myId()) == 1);

        click(mine, R.id.tv_delete_comment);
        confirmOk();
        waitFor(() -> rows(root(p), R.id.rv_comments) == 0);
        // Passing null for key2 makes count match on post_id only, so no comment of the post may
        // remain.
        assertEquals(0, count("community_comments", "post_id", id, null, 0));
    }

    /** Job 3: all comments of a post, page by page. */
    @Test
    public void allCommentsByPage() {
        View tab = communityTab(launch());
        int pos = -1;
        java.util.List<ArticleModel> posts = ((ArticleListAdapter) rv(tab, R.id.rv_main).getAdapter()).getDataSource();
        // The loop finds post 12 in the loaded feed, keeping the last matching position.
        for (int i = 0; i < posts.size(); i++) if (posts.get(i).getId() == 12) pos = i;
        click(row(tab, R.id.rv_main, pos), R.id.ll_action_main);
        PostActivity p = next(PostActivity.class);
        waitFor(() -> shown(p, R.id.tv_all_comments));
        // The post page shows 5 comments and a link to all 24. The full list shows 20 at first,
        // then 23 after loading more.
        assertEquals(5, rows(root(p), R.id.rv_comments));
        assertEquals("查看全部24条评论", text(p, R.id.tv_all_comments));
        click(p, R.id.tv_all_comments);
        PostCommentActivity all = next(PostCommentActivity.class);
        waitFor(() -> rows(root(all), R.id.rv_comments) == 20);
        ((XRefreshView) rv(root(all), R.id.rv_comments).getParent()).notifyLoadMore();
        waitFor(() -> rows(root(all), R.id.rv_comments) == 23);
    }

    /** Job 4 (slip 1): deleting an own post closes the screen with the first answer. */
    @Test
    public void deleteOwnPost() {
        LaunchActivity a = launch();
        signIn();
        int id = addPost(myId(), "我的旧帖");
        View tab = communityTab(a);
        click(row(tab, R.id.rv_main, 0), R.id.ll_action_main);
        PostActivity p = next(PostActivity.class);
        waitFor(() -> shown(p, R.id.sv_main));
        assertTrue(shown(p, R.id.tv_delete));
        click(p, R.id.tv_delete);
        confirmOk();
        // Confirming the dialog must delete the post and finish the screen, after which the store
        // has no row with that id.
        waitFor(p::isFinishing);
        assertToast("删除成功");
        assertEquals(null, server.store().byId("community_articles", id));

        // a post whose author is gone opens without the delete button
        Intent orphan = new Intent(a, PostActivity.class).putExtra("id", addPost(99999, "无主之帖"));
        // This post is opened directly with an intent instead of through the feed.
        PostActivity o = Robolectric.buildActivity(PostActivity.class, orphan).setup().get();
        waitFor(() -> shown(o, R.id.sv_main));
        assertFalse(shown(o, R.id.tv_delete));
    }
}
