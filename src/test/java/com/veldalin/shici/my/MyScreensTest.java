/*
 * Walks through the My tab's other screens: settings, about, leave a message, the collections,
 * messages and push, share, customer service and rating. Each test checks both the views and what
 * the managers or the server stored. Manager calls go through call, which waits for the listener's
 * result, and lists that load asynchronously are polled with waitFor. The push test adds replies
 * as another user and then feeds JSON payloads to the push receiver. It does so once while the app
 * counts as in front, and once with the activity counter forced to zero.
 */
package com.veldalin.shici.my;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veldalin.message.activity.MessageActivity;
import com.veldalin.message.adapter.MessageAdapter;
import com.veldalin.shici.R;
import com.veldalin.shici.main.activity.AboutActivity;
import com.veldalin.shici.main.activity.LaunchActivity;
import com.veldalin.shici.main.activity.LeaveMessageActivity;
import com.veldalin.shici.main.activity.MyCollectionActivity;
import com.veldalin.shici.main.activity.PoemMyCollectionActivity;
import com.veldalin.shici.main.activity.SettingActivity;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.app.impls.AppManager;
import com.veldalin.shici.manager.app.interfaces.IAppPropManager;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.model.response.AuthResultModel;
import com.veldalin.shici.receivers.JMHuaweiPushRecceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import apistub.MineApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 7, 8, 9 and 11 of the My tab: settings, about and leave a message; the collections; messages
 * and push; share, customer service and rating.
 */
public class MyScreensTest extends MyTest {

    @Test
    public void settingsChangeFontSizeAboutShowsVersionAndLeaveMessage() {
        LaunchActivity main = launch();
        View my = myTab(main);
        final List<String> fired = new ArrayList<>();
        // Listeners on the three font events record each event that fires, so the test can check
        // what font changes broadcast.
        for (final String e : new String[]{"updatefont", "updatefontcategory", "updatefontlist"}) {
            app$().addEvent(e, option -> fired.add(e));
        }
        IAppPropManager props = ManagerFactory.instance(app$()).createAppPropManager();
        int size = props.getFontSize();
        click(my, R.id.ll_shezhi);
        SettingActivity setting = next(SettingActivity.class);
        // One bigger click adds 2 to the stored size and shows it, so size 16 becomes 18. It also
        // makes the three listeners fire.
        click(setting, R.id.btn_font_bigger);
        assertEquals(size + 2, props.getFontSize());
        assertEquals("" + (size + 2), text(setting.getWindow().getDecorView(), R.id.tv_font_size));
        assertEquals(3, fired.size());
        // Twenty smaller clicks drive the size down to FONT_SIZE_MIN. The size stays there, and
        // the last click shows the minimum toast.
        for (int i = 0; i < 20; i++) click(setting, R.id.btn_font_smaller);
        assertEquals(SettingActivity.FONT_SIZE_MIN, props.getFontSize());
        assertEquals("已经是最小字号", toast());
        // the font: the font dialog of the settings stores the choice and tells the lists
        fired.clear();
        click(setting, R.id.ll_font);
        RecyclerView fonts = ShadowDialog.getLatestDialog().findViewById(R.id.rv_main);
        // The font list loads asynchronously. It is laid out at 480 by 800 so holder 0 exists
        // before it is clicked.
        waitFor(() -> fonts.getAdapter().getItemCount() > 1);
        fonts.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        fonts.layout(0, 0, 480, 800);
        fonts.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> fired.size() == 3);
        // Picking entry 0 fires the three font events again and leaves getFont null.
        assertNull(props.getFont());

        click(my, R.id.ll_guanyu);
        AboutActivity about = next(AboutActivity.class);
        // The about screen shows the app version with its prefix.
        assertEquals("版本 V1.0.0", text(about.getWindow().getDecorView(), R.id.tv_version));

        click(my, R.id.ll_leavemsg);
        LeaveMessageActivity leave = next(LeaveMessageActivity.class);
        // Submitting empty content is refused with a toast before any request is made.
        click(leave, R.id.btn_submit);
        assertEquals("请输入留言内容", toast());
        type(leave, R.id.et_content, "希望能加上词牌的讲解");
        click(leave, R.id.btn_submit);
        waitFor(leave::isFinishing);
        // The submitted text reaches the server's store, read back through MineApi.
        assertTrue(MineApi.leaveMessages(server).toString().contains("希望能加上词牌的讲解"));
    }

    @Test
    public void myCollectionsShowPoemsCardsAndPosts() {
        signIn();
        for (final int type : new int[]{1, 2, 3}) {
            // Collects item 1 under each of the types 1, 2 and 3, so each collection list has one
            // entry. A failed add reports the manager's message.
            AsyncManagerResult r = call(l -> ManagerFactory.instance(app$()).createCollectionManager().add("1", type, l));
            assertTrue(r.getMessage(), r.isSuccess());
        }
        click(myTab(launch()), R.id.ll_collection);
        MyCollectionActivity collections = next(MyCollectionActivity.class);
        RecyclerView cards = collections.findViewById(R.id.rv_poem_list);
        // The card list loads first. The post tab swaps a fragment into fl_main, so rv_main is
        // looked up again on each poll and may still be null.
        waitFor(() -> cards.getAdapter().getItemCount() == 1);
        click(collections, R.id.tv_tab_post);
        waitFor(() -> {
            View posts = collections.findViewById(R.id.fl_main).findViewById(R.id.rv_main);
            return posts != null && ((RecyclerView) posts).getAdapter().getItemCount() == 1;
        });
        click(collections, R.id.ll_poem_collection);
        // Poem collections open in their own activity, which also lists one entry.
        PoemMyCollectionActivity poems = next(PoemMyCollectionActivity.class);
        RecyclerView list = poems.findViewById(R.id.rv_poem_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void replyRaisesBadgeMessagesListItAndPushRaisesBadgeOrNotifies() throws Exception {
        AuthResultModel me = signIn();
        // reply signs in as another user to comment, so this user's auth result is set back
        // afterwards.
        reply(me.getUser().getId(), "写得真好");
        ManagerFactory.instance(app$()).createAppPropManager().setCurrentAuthResult(me);

        LaunchActivity main = launch();
        View my = myTab(main);
        // the badge loads when the tab first shows (slip: the listener came after the first fire)
        waitFor(() -> shown(my, R.id.tv_msg_count) && "1".equals(text(my, R.id.tv_msg_count)));
        click(my, R.id.ll_message);
        MessageActivity messages = next(MessageActivity.class);
        RecyclerView rv = messages.findViewById(R.id.rv_message);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // The adapter's data holds the reply text. Opening the message list then hides the tab's
        // badge.
        assertEquals("写得真好", ((MessageAdapter) rv.getAdapter()).getDataSource().get(0).getContent());
        waitFor(() -> !shown(my, R.id.tv_msg_count));

        // a new reply pushed while the app is in front raises the badge
        reply(me.getUser().getId(), "再来一首");
        ManagerFactory.instance(app$()).createAppPropManager().setCurrentAuthResult(me);
        push();
        waitFor(() -> shown(my, R.id.tv_msg_count));

        // in the background the push posts a notification that opens the message screen
        Field started = AppManager.class.getDeclaredField("startedActivities");
        started.setAccessible(true);
        Object before = started.get(null);
        started.set(null, 0);
        try {
            push();
        } finally {
            started.set(null, before);
        }
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = Shadows.shadowOf(nm).getAllNotifications();
        // Only the background push posted a notification. Its content intent opens
        // MessageActivity.
        assertEquals(1, posted.size());
        Intent open = Shadows.shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());

        // a message without its extend part, or not JSON, goes to the base class
        for (String other : new String[]{"{\"title\":\"通知\"}", "通知"})
            assertFalse(new JMHuaweiPushRecceiver().onPushMsg(RuntimeEnvironment.getApplication(), other.getBytes(StandardCharsets.UTF_8), new Bundle()));
    }

    /** Another user replies to uid on a community post (through the app). */
    static void reply(int uid, String content) {
        // Signs in as a new account, which replaces the caller's auth.
        signIn();
        // The comment on post 1 is addressed to uid and must succeed, or the manager's message is
        // reported.
        AsyncManagerResult r = call(l -> ManagerFactory.instance(app$()).createCommunityManager().createComment(1, uid, 0, content, l));
        assertTrue(r.getMessage(), r.isSuccess());
    }

    static void push() {
        // The payload carries an ext object whose type is reply, the form the receiver treats as a
        // reply.
        String msg = "{\"title\":\"新回复\",\"content\":\"有人回复了你\",\"ext\":{\"type\":\"reply\"}}";
        new JMHuaweiPushRecceiver().onPushMsg(RuntimeEnvironment.getApplication(), msg.getBytes(StandardCharsets.UTF_8), new Bundle());
        waitFor(() -> true);
    }

    @Test
    public void shareTheAppOpenCustomerServiceAndRateTheApp() {
        LaunchActivity main = launch();
        View my = myTab(main);
        // shareApp reports its success message through the listener.
        AsyncManagerResult r = call(l -> ManagerFactory.instance(app$()).createShareManager().shareApp(l));
        assertEquals("分享成功！", r.getMessage());
        click(my, R.id.ll_tuijian);

        click(my, R.id.ll_kefu);
        Intent kefu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (kefu != null && kefu.getData() == null) kefu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("weixin://", kefu.getDataString());

        click(my, R.id.ll_pingjia);
        // Rating opens the store page for this package and records in the app properties that the
        // user rated.
        Intent rate = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.veldalin.shici", rate.getDataString());
        assertTrue(ManagerFactory.instance(app$()).createAppPropManager().getAppStoreRating());
    }
}
