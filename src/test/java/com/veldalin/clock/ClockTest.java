/*
 * Robolectric tests of the check-in challenge screens, run against the test server from AppTest,
 * whose store the tests seed and read. They cover the list reached from the My tab, a challenge's
 * details and payment, daily check-in, and the ended view with its ranking, rules, records and
 * sharing. Most tests reach a loaded ClockActivity through open, which waits for the main
 * container to show, and check both the screen text and the store's rows. Static helpers read
 * TextView text and WebView HTML, and register a handler for the payment app's URL.
 */
package com.veldalin.clock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.veldalin.clock.main.activity.ClockActivity;
import com.veldalin.clock.main.activity.ClockGuizeActivity;
import com.veldalin.clock.main.activity.ClockListActivity;
import com.veldalin.clock.main.activity.ClockLogActivity;
import com.veldalin.shici.AppTest;
import com.veldalin.shici.R;
import com.veldalin.shici.main.activity.LaunchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import apistub.ClockApi;
import cn.sharesdk.onekeyshare.OnekeyShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 10: check-in challenges (seed clock.json: 1 runs, 2 starts in 3 days, 3 ended). */
public class ClockTest extends AppTest {

    @Test
    public void myTabListsChallengesAndOneOpensWithItsDetails() {
        LaunchActivity main = launch();
        main.selectTab(LaunchActivity.TAB_MY);
        waitFor(() -> true);
        main.findViewById(R.id.rl_action_clock).performClick();
        ClockListActivity list = next(ClockListActivity.class);
        ViewGroup rows = list.findViewById(R.id.ll_clock_list);
        // The second row is expected to be challenge 2, the not-started one, and the participant
        // checks that follow count rows with clock_id 2.
        waitFor(() -> rows.getChildCount() == 3);
        assertEquals("未开始", text(rows.getChildAt(1), R.id.tv_state));
        rows.getChildAt(1).performClick();
        ClockActivity clock = next(ClockActivity.class);
        waitFor(() -> clock.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);

        int users = server.store().where("clock_users", o -> o.get("clock_id").getAsInt() == 2).size();
        assertEquals("背诵唐诗三百首·春季班", clock.getNavBar().getTitle());
        // The expected amount is 19.9 times the participant count taken from the store. For
        // example, 10 participants give 199.0, which stripTrailingZeros and toPlainString turn
        // into "199", matching the screen's format.
        assertEquals(new BigDecimal("19.9").multiply(BigDecimal.valueOf(users)).stripTrailingZeros().toPlainString(), text(clock, R.id.tv_amount));
        assertEquals("当前有" + users + "人参与打卡挑战", text(clock, R.id.tv_user_cout));
        assertTrue(html(clock, R.id.wl_guize).contains("开始后每天背诵一首唐诗"));
        assertEquals("支付19.9元参与挑战", text(clock, R.id.tv_pay));
    }

    @Test
    public void joiningNeedsThePaymentAppAndAnUnpaidPaymentLeavesTheChallengeUnbought() {
        int uid = signIn().getUser().getId();
        ClockActivity clock = open(2);
        // Before installAlipay registers the payment app, nothing resolves its URL, so the tap
        // only shows the not-installed toast.
        clock.findViewById(R.id.tv_pay).performClick();
        assertEquals("报名失败，没有安装支付宝，无法报名！", ShadowToast.getTextOfLatestToast());

        installAlipay();
        clock.findViewById(R.id.tv_pay).performClick();
        // The dialog shown during the payment call must close afterwards. The order row exists but
        // no participant row does, because nothing marked the order paid, so a freshly opened
        // screen still offers payment.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(server.store().where("clock_orders", o -> o.get("uid").getAsInt() == uid).isEmpty());
        assertTrue(server.store().where("clock_users", o -> o.get("uid").getAsInt() == uid).isEmpty());
        assertEquals("支付19.9元参与挑战", text(open(2), R.id.tv_pay));
    }

    /** Slip 2 of issue 11: a refused join order closes the loading overlay. */
    @Test
    public void refusedJoinOrderClosesTheLoadingOverlay() {
        int uid = signIn().getUser().getId();
        installAlipay();
        ClockActivity clock = open(2);
        // markPaid changes only the server after the screen has loaded, so the screen still offers
        // payment and the tap reaches the server, which refuses it. The test passes only if the
        // loading dialog closes after that refusal.
        ClockApi.markPaid(server, 2, uid);
        clock.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> "您已参与本期挑战".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void paidUserSeesTheCountdownThenChecksInOncePerDay() {
        int uid = signIn().getUser().getId();
        ClockApi.markPaid(server, 2, uid);
        ClockActivity before = open(2);
        assertEquals(View.GONE, before.findViewById(R.id.tv_pay).getVisibility());
        // Once paid, the pay button is gone and the not-started challenge shows a countdown in
        // days instead.
        assertEquals("距离打卡开始还有 3天", text(before, R.id.tv_no_start));

        ClockApi.markPaid(server, 1, uid);
        ClockActivity running = open(1);
        // The counters are parsed from their labels; for example, "5成功" gives 5. One check-in must
        // raise the success count by one and lower the failure count by one.
        int done = Integer.parseInt(text(running, R.id.tv_success).replace("成功", ""));
        int open = Integer.parseInt(text(running, R.id.tv_fail).replace("失败", ""));
        assertEquals("晨读者", text(running, R.id.iv_no1_nickname));
        assertTrue(text(running, R.id.iv_no1_time).endsWith("打卡"));
        running.findViewById(R.id.tv_clock).performClick();
        waitFor(() -> text(running, R.id.tv_success).equals((done + 1) + "成功"));
        assertEquals((open - 1) + "失败", text(running, R.id.tv_fail));
        assertEquals("打卡成功，已打卡1天", ShadowToast.getTextOfLatestToast());
        // A second tap on the same day must be refused with its own toast rather than counted.
        running.findViewById(R.id.tv_clock).performClick();
        waitFor(() -> "今天已经打过卡了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void endedChallengeShowsRankingAndRateAndOpensRulesRecordsAndInvite() {
        signIn();
        ClockActivity clock = open(3);
        assertEquals("活动已结束", text(clock, R.id.tv_pay));
        assertEquals("9.9元参与 本期收益率约为100%", text(clock, R.id.tv_shouyilv));
        RecyclerView rank = clock.findViewById(R.id.iv_clock_rank);
        // Measuring and laying out the list at a fixed 1000 by 2000 pixels makes it create its
        // rows, so getChildAt can read them; all four items are expected to fit.
        rank.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rank.layout(0, 0, 1000, 2000);
        assertEquals(4, rank.getAdapter().getItemCount());
        assertEquals("晨读者", text(rank.getChildAt(0), R.id.tv_nickname));
        assertEquals("+19.8元", text(rank.getChildAt(0), R.id.tv_earnings));
        assertEquals("+0元", text(rank.getChildAt(3), R.id.tv_earnings));

        clock.findViewById(R.id.tv_guize).performClick();
        assertTrue(html(next(ClockGuizeActivity.class), R.id.wv_guize).contains("每天默写一首宋词"));
        // The navigation bar's right button opens the check-in record, which shows no days and its
        // empty label for this user.
        clock.getNavBar().findViewById(R.id.nav_right).performClick();
        ClockLogActivity log = next(ClockLogActivity.class);
        waitFor(() -> text(log, R.id.tv_days).equals("已打卡 0 天"));
        assertEquals(View.VISIBLE, log.findViewById(R.id.tv_empty).getVisibility());
        clock.findViewById(R.id.iv_yaoqing).performClick();
        assertEquals("宋词默写挑战|21天默写宋词，坚持到底瓜分奖金池", OnekeyShare.lastSharedForTest);
    }

    /**
     * Opens ClockActivity for a challenge id passed as the "id" extra, runs it through setup, and
     * returns only once ll_main becomes visible.
     */
    static ClockActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClockActivity.class).putExtra("id", id);
        ClockActivity a = Robolectric.buildActivity(ClockActivity.class, intent).setup().get();
        waitFor(() -> a.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        return a;
    }

    /**
     * Adds a resolver entry for an ACTION_VIEW intent on the payment app's URL scheme, so code
     * that checks whether that intent resolves finds the app installed.
     */
    static void installAlipay() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.eg.android.AlipayGphone";
        info.activityInfo.name = "com.eg.android.AlipayGphone.AlipayLogin";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), info);
    }

    /**
     * Looks the view up under the window's decor view, so any view of the activity can be read by
     * id.
     */
    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the HTML last passed to loadDataWithBaseURL on that WebView, so it sees only content
     * loaded that way.
     */
    static String html(Activity a, int id) {
        return Shadows.shadowOf((WebView) a.findViewById(id)).getLastLoadDataWithBaseURL().data;
    }
}
