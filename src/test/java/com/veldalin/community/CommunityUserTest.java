/*
 * Robolectric tests of the community user features: writing a post with a camera picture, a user's
 * centre with follow, fans and chat, the level table, tasks, and replies to replies. Tests sign
 * in, seed the server store through addPost and addRow, open screens from the feed or the My tab,
 * and wait for both the screens and the store to show the result. myTab finds the My tab's
 * fragment view much as communityTab finds the feed's.
 */
package com.veldalin.community;

import android.media.ExifInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.veldalin.community.main.activity.ChatActivity;
import com.veldalin.community.main.activity.CreatePostActivity;
import com.veldalin.community.main.activity.MyPostActivity;
import com.veldalin.community.main.activity.PostActivity;
import com.veldalin.community.main.activity.TaskActivity;
import com.veldalin.community.main.activity.UserCenterActivity;
import com.veldalin.community.main.activity.UserLevelsActivity;
import com.veldalin.community.main.activity.UserListActivity;
import com.veldalin.community.main.adapter.ArticleListAdapter;
import com.veldalin.community.main.adapter.ChatAdapter;
import com.veldalin.community.model.ChatMessageModel;
import com.veldalin.shici.R;
import com.veldalin.shici.main.activity.CameraShareActivity;
import com.veldalin.shici.main.activity.EditImageActivity;
import com.veldalin.shici.main.activity.LaunchActivity;
import com.veldalin.shici.main.fragment.TabHomeMyFragment;

import org.junit.Test;

import java.util.List;

import apistub.ApiError;
import apistub.ApiServer;

import m.query.main.MQManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Community jobs 5-8. */
public class CommunityUserTest extends CommunityTestBase {

    /** Job 5 (and slip 8): content required, category, camera picture through the editor, publish. */
    @Test
    public void newPostWithPicture() throws Exception {
        LaunchActivity a = launch();
        signIn();
        View tab = communityTab(a);
        click(tab, R.id.tv_create_post);
        CreatePostActivity c = next(CreatePostActivity.class);
        // Once three categories have loaded, publishing with no content must be refused with a
        // toast.
        waitFor(() -> ((ViewGroup) c.findViewById(R.id.ll_category_box)).getChildCount() == 3);
        click(c, R.id.nav_right);
        assertEquals("请输入内容", toast());

        // The picture goes through the camera screen and then the image editor. The editor's file
        // must have normal EXIF orientation, and after rotating and confirming, the editor
        // finishes and tv_picture is hidden.
        click(c, R.id.iv_picture);
        CameraShareActivity cam = next(CameraShareActivity.class);
        click(cam, R.id.iv_takephoto);
        EditImageActivity edit = next(EditImageActivity.class);
        ExifInterface exif = new ExifInterface(new MQManager(cam).dirCache() + "/images/edit_image.jpg");
        assertEquals(ExifInterface.ORIENTATION_NORMAL, exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1));
        click(edit, R.id.tv_rotate);
        click(edit, R.id.nav_right);
        assertTrue(edit.isFinishing());
        assertFalse(shown(c, R.id.tv_picture));

        // Picking the third category must store 32385 in cates.
        type(c, R.id.et_title, "新帖标题");
        type(c, R.id.et_content, "新帖的内容");
        ((ViewGroup) c.findViewById(R.id.ll_category_box)).getChildAt(2).performClick();
        click(c, R.id.nav_right);
        waitFor(c::isFinishing);
        assertEquals("发布成功", toast());
        com.google.gson.JsonObject post = server.store().find("community_articles", o -> o.get("title").getAsString().equals("新帖标题"));
        assertEquals("32385", post.get("cates").getAsString());
        // The picture was uploaded, so the image field holds an upload path.
        assertTrue(post.get("image").getAsString().contains("files/upload/"));

        // the feed (pulled down) and my posts show it
        ((XRefreshView) rv(tab, R.id.rv_main).getParent()).startRefresh();
        // startRefresh on the feed's refresh layout reloads the feed, and the new post must come
        // first.
        waitFor(() -> ((ArticleListAdapter) rv(tab, R.id.rv_main).getAdapter()).getDataSource().get(0).getTitle().equals("新帖标题"));
        View my = myTab(a);
        click(my, R.id.ll_post_list);
        MyPostActivity mp = next(MyPostActivity.class);
        // My posts must list exactly this one post, with its content as the description.
        waitFor(() -> rows(mp.findViewById(R.id.fl_posts), R.id.rv_main) == 1);
        assertEquals("新帖的内容", text(row(mp.findViewById(R.id.fl_posts), R.id.rv_main, 0), R.id.tv_descript));
    }

    /** Jobs 6 and 7: a user's centre, follow and unfollow, the fan list, a chat with older pages and a push. */
    @Test
    public void userCentreFollowAndChat() {
        LaunchActivity a = launch();
        signIn();
        int me = myId();
        addPost(2, "访问作者");
        // Seeds 24 messages from user 2 to the signed-in user, 4 more than the 20 loaded at first,
        // so an older page remains.
        for (int i = 1; i <= 24; i++) addRow("community_chats", "from_uid", 2, "to_uid", me, "content", "旧消息" + i, "create_time", "2024-01-01");
        View tab = communityTab(a);
        click(row(tab, R.id.rv_main, 0), R.id.ll_action_main);
        PostActivity p = next(PostActivity.class);
        waitFor(() -> shown(p, R.id.sv_main));
        click(p, R.id.ll_author_box);
        UserCenterActivity u = next(UserCenterActivity.class);
        waitFor(() -> text(u, R.id.tv_name).equals("杜甫迷") && rows(root(u), R.id.rv_main) > 0);
        String fans = text(u, R.id.tv_fans);
        // The fan count is parsed from the label after its first space; for example, "粉丝 7" gives
        // 7.
        int before = Integer.parseInt(fans.substring(fans.indexOf(' ') + 1));
        click(u, R.id.tv_follow);
        waitFor(() -> text(u, R.id.tv_follow).equals("已关注") && text(u, R.id.tv_fans).equals("粉丝 " + (before + 1)));

        click(u, R.id.tv_fans);
        UserListActivity fansList = next(UserListActivity.class);
        // The fan list must include the new follower, so it has before + 1 rows.
        waitFor(() -> rows(root(fansList), R.id.rv_main) == before + 1);
        // the My tab's 关注 entry lists the signed-in user's follows
        click(myTab(a), R.id.ll_follows);
        UserListActivity follows = next(UserListActivity.class);
        // The signed-in user now follows exactly one user.
        waitFor(() -> rows(root(follows), R.id.rv_main) == 1);
        click(u, R.id.tv_follow);
        waitFor(() -> text(u, R.id.tv_follow).equals("关注") && text(u, R.id.tv_fans).equals("粉丝 " + before));

        click(u, R.id.tv_chat);
        ChatActivity chat = next(ChatActivity.class);
        // The adapter's list object is read once and checked in later waits, so these waits rely
        // on the adapter keeping that same list.
        List<ChatMessageModel> messages = ((ChatAdapter) rv(root(chat), R.id.rv_main).getAdapter()).getDataSource();
        waitFor(() -> messages.size() == 20);
        // The newest message comes last, at index 19.
        assertEquals("旧消息24", messages.get(19).getContent());
        // a pull that gets no answer stops its header; the next pull asks for the same page
        XRefreshView pull = chat.findViewById(R.id.rl_main);
        // route returns the previous handler, which the finally block restores, so later steps see
        // the normal server.
        ApiServer.Handler chats = server.route("community/chat/get", r -> {
            throw new ApiError("加载失败");
        });
        try {
            pull.startRefresh();
            // A header of height 0 shows that the failed pull ended.
            waitFor(() -> pull.getChildAt(0).getLayoutParams().height == 0);
        } finally {
            server.route("community/chat/get", chats);
        }
        pull.startRefresh();
        // After the retry, all 24 messages are loaded, oldest first.
        waitFor(() -> messages.size() == 24);
        assertEquals("旧消息1", messages.get(0).getContent());

        type(chat, R.id.et_comment_content, "你好");
        click(chat, R.id.tv_publish_comment);
        // After sending, the list holds 20 messages again with the new one last, so it was
        // reloaded to its latest page instead of appended to.
        waitFor(() -> messages.size() == 20 && messages.get(19).getContent().equals("你好"));

        addRow("community_chats", "from_uid", 2, "to_uid", me, "content", "推送的消息", "create_time", "2024-01-02");
        // The update_chat_message event must make the chat reload and show the new message last.
        app$().fireEvent("update_chat_message");
        waitFor(() -> messages.size() == 20 && messages.get(19).getContent().equals("推送的消息"));
    }

    /** Job 8: the level table, doing a task, my posts and replying to a reply. */
    @Test
    public void levelsTasksAndReplies() {
        LaunchActivity a = launch();
        signIn();
        int me = myId();
        int post = addPost(me, "被回复的帖子");
        // A top-level comment (parent_id 0) from user 3 to the signed-in user on their own post
        // gives one item on the reply tab.
        addRow("community_comments", "post_id", post, "user_id", 3, "to_userid", me, "parent_id", 0,
                "content", "写得好", "create_time", "2024-04-02 08:00");
        View my = myTab(a);

        click(my, R.id.ll_user_levels_desp);
        UserLevelsActivity levels = next(UserLevelsActivity.class);
        // The level list must show one row per row of the levels table.
        waitFor(() -> ((ViewGroup) levels.findViewById(R.id.ll_levels)).getChildCount() == server.store().table("levels").size());

        click(my, R.id.ll_my_task);
        TaskActivity task = next(TaskActivity.class);
        // Two daily tasks are expected, and the first starts undone; completing it flips the label
        // and shows a points toast.
        waitFor(() -> ((ViewGroup) task.findViewById(R.id.ll_day)).getChildCount() == 2);
        View first = ((ViewGroup) task.findViewById(R.id.ll_day)).getChildAt(0);
        assertEquals("去完成", text(first, R.id.tv_action));
        click(first, R.id.tv_action);
        waitFor(() -> text(((ViewGroup) task.findViewById(R.id.ll_day)).getChildAt(0), R.id.tv_action).equals("已完成"));
        assertEquals("任务完成，积分+5", toast());

        click(my, R.id.ll_post_list);
        MyPostActivity mp = next(MyPostActivity.class);
        waitFor(() -> rows(mp.findViewById(R.id.fl_posts), R.id.rv_main) == 1);
        click(mp, R.id.tv_tab_reply);
        waitFor(() -> rows(root(mp), R.id.rv_reply) == 1);
        click(row(root(mp), R.id.rv_reply, 0), R.id.tv_reply);
        assertTrue(shown(mp, R.id.ll_reply_box));
        type(mp, R.id.et_comment_content, "谢谢");
        click(mp, R.id.tv_publish_comment);
        assertToast("回复成功");
        // Exactly one comment must exist from the signed-in user to user 3 with a non-zero
        // parent_id, that is, the nested reply.
        assertEquals(1, server.store().where("community_comments", c -> c.get("user_id").getAsInt() == me
                && c.get("to_userid").getAsInt() == 3 && c.get("parent_id").getAsInt() != 0).size());
    }

    /**
     * Selects the My tab, idles the looper so its fragment is attached, and returns that
     * fragment's view, failing if none is found.
     */
    static View myTab(LaunchActivity a) {
        a.selectTab(LaunchActivity.TAB_MY);
        idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabHomeMyFragment) return f.getView();
        }
        throw new AssertionError("no my tab");
    }
}
