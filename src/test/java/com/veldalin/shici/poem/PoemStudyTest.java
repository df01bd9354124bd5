/*
 * Drives the study screens through the UI: adding poems to lists, editing lists, continuous
 * practice with a result card, the handwriting pad, learning progress and the stage choice. After
 * taps, stored list order is read back through IReciteManager, so every check confirms both the
 * view and storage. Helpers open poems from the main screen, fetch posts through the async post
 * manager and draw a stroke on the pad. Practice needs a signed-in user and poems already stored
 * in list type 3.
 */
package com.veldalin.shici.poem;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.veldalin.shici.R;
import com.veldalin.shici.main.activity.JieDuanActivity;
import com.veldalin.shici.main.activity.LaunchActivity;
import com.veldalin.shici.main.activity.LearnActivity;
import com.veldalin.shici.main.activity.PoemActivity;
import com.veldalin.shici.main.activity.PoemDetailedListActivity;
import com.veldalin.shici.main.activity.PoemResultActivity;
import com.veldalin.shici.main.activity.RecitePoemActivity;
import com.veldalin.shici.main.activity.WritePoemActivity;
import com.veldalin.shici.main.view.PaletteView;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.main.interfaces.IReciteManager;
import com.veldalin.shici.model.response.PostModel;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import apistub.PoemApi;
import cn.sharesdk.onekeyshare.OnekeyShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 4 to 7: study lists (add, list, reorder, remove), continuous practice with the result card,
 * handwriting to the OCR stand-in, learning progress and the stage choice.
 */
public class PoemStudyTest extends PoemTestBase {

    /**
     * A manager is taken from the factory on each call. The test relies on each instance reading
     * the same stored lists.
     */
    static IReciteManager recite() {
        return ManagerFactory.instance(app$()).createReciteManager();
    }

    /**
     * Reads titles in stored order, newest first.
     */
    static List<String> titles(int type) {
        List<String> out = new java.util.ArrayList<>();
        for (PostModel p : recite().getList(type)) out.add(p.getPost_title());
        return out;
    }

    /** Adds a poem to a list through its detail page and the action sheet. */
    static void addTo(LaunchActivity a, String title, String sheet) {
        // Each call opens the poem from the main screen again, then picks the sheet entry by its
        // text.
        PoemActivity poem = openPoem(a, title);
        click(poem.findViewById(R.id.iv_add_recite_list));
        click(inDialog(sheet));
    }

    @Test
    public void addToListAndEditItInTheStudyTab() {
        LaunchActivity a = launch();
        addTo(a, "春晓", "背诵");
        // Only the first add is followed by reading this confirmation; its positive button opens
        // the detailed list.
        AlertDialog confirm = (AlertDialog) dialog();
        assertTrue(Shadows.shadowOf(confirm).getMessage().toString().contains("已加入到背诵列表"));
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        PoemDetailedListActivity detailed = next(PoemDetailedListActivity.class);
        waitUntil(() -> shown(detailed, "春晓") != null);
        addTo(a, "静夜思", "背诵");
        // 静夜思 was added last, so it stands first.
        assertEquals(java.util.Arrays.asList("静夜思", "春晓"), titles(1));

        a.selectTab(LaunchActivity.TAB_YB);
        tap(a, "我的背诵");
        waitUntil(() -> shown(a, "静夜思") != null && shown(a, "春晓") != null);
        tap(a, "编辑");
        // The list is found as the third parent of the title view, which depends on the row
        // layout's depth.
        RecyclerView list = (RecyclerView) shown(a, "春晓").getParent().getParent().getParent();
        // Row 1 holds 春晓, and its up button moves it above 静夜思. Storage changes at once, while the
        // rows rebind later, hence the wait before row 0 is used.
        click(rows(list).get(1).findViewById(R.id.tv_up));
        assertEquals(java.util.Arrays.asList("春晓", "静夜思"), titles(1));
        waitUntil(() -> ((TextView) rows(list).get(0).findViewById(R.id.tv_title)).getText().toString().equals("春晓"));
        // Row 0 is 春晓 by now; deleting it leaves only 静夜思 in storage.
        click(rows(list).get(0).findViewById(R.id.tv_delete));
        assertEquals(java.util.Arrays.asList("静夜思"), titles(1));
        tap(a, "完成");
        // After 完成, the list shown drops 春晓.
        waitUntil(() -> withText(list, "春晓") == null && withText(list, "静夜思") != null);
    }

    /**
     * Same bridge as in the detail test: the callback fills the holder, and the result is polled
     * for and then cast.
     */
    static PostModel poem(int id) {
        AtomicReference<AsyncManagerResult> r = new AtomicReference<>();
        ManagerFactory.instance(app$()).createPostManager().getPostInfo(id, r::set);
        waitFor(() -> r.get() != null);
        return (PostModel) r.get().getResult();
    }

    /**
     * One stroke: down at (40,40), move to (120,90), up at (160,160), spread over 20 ms and sent
     * straight to the pad.
     */
    static void draw(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 90, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 160, 160, 0));
    }

    /**
     * Native graphics mode makes drawing write real pixels, which the ink count below depends on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void practiseHandwriteResultLearningAndStage() {
        signIn();
        // Each add puts the poem first, so the list reads 静夜思, 春晓, and practice starts with 静夜思.
        recite().add(poem(2), 3);
        recite().add(poem(1), 3);
        LaunchActivity a = launch();
        a.selectTab(LaunchActivity.TAB_YB);
        tap(a, "我的默写");
        waitUntil(() -> shown(a, "静夜思") != null);
        assertEquals("连续默写", text(a, R.id.tv_lianxu));
        // first tap: choose the poems; second tap: practise them
        click(a.findViewById(R.id.tv_lianxu));
        assertEquals("选择完成", text(a, R.id.tv_lianxu));
        tap(a, "静夜思");
        tap(a, "春晓");
        click(a.findViewById(R.id.tv_lianxu));
        RecitePoemActivity practice = next(RecitePoemActivity.class);
        assertEquals("1/2", text(practice, R.id.tv_index));
        assertEquals("静夜思", text(practice, R.id.tv_title));
        // The text is hidden until the tip is tapped, which reveals the first couplet.
        assertFalse(text(practice, R.id.tv_content).contains("明月"));
        click(practice.findViewById(R.id.tv_tip));
        assertTrue(text(practice, R.id.tv_content), text(practice, R.id.tv_content).startsWith("床前明月光，疑是地上霜。"));

        // job 6: the handwriting pad posts the drawing to the OCR stand-in
        click(practice.findViewById(R.id.tv_write));
        WritePoemActivity pad = next(WritePoemActivity.class);
        PaletteView palette = pad.findViewById(R.id.pv_main);
        draw(palette);
        android.graphics.Bitmap drawing = palette.getBitmap();
        // Samples every fourth pixel in each direction. A non-zero pixel counts as ink, so the
        // stroke must cross at least one sample.
        int inked = 0;
        for (int x = 0; x < drawing.getWidth(); x += 4)
            for (int y = 0; y < drawing.getHeight(); y += 4)
                if (drawing.getPixel(x, y) != 0) inked++;
        assertTrue(inked > 0);
        // Moves the clock past the pad's finish delay plus 100 ms, so its delayed finish runs and
        // the drawing is posted.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PaletteView.FINISH_DELAY + 100));
        waitUntil(() -> "onSuccess".equals(toast()));
        // The server must have received a non-empty image.
        assertTrue(PoemApi.lastOcrImageSize(server) > 0);
        pad.finish();

        click(practice.findViewById(R.id.tv_next));
        assertEquals("2/2", text(practice, R.id.tv_index));
        // A tap on next at the last poem (2/2) opens the result card instead of another poem.
        click(practice.findViewById(R.id.tv_next));
        PoemResultActivity result = next(PoemResultActivity.class);
        assertEquals("《春晓》 孟浩然", text(result, R.id.tv_title));
        assertTrue(text(result, R.id.tv_content).contains("春眠不觉晓"));
        tap(result, "分享");
        // The share text is captured by the share SDK's test field.
        assertTrue(OnekeyShare.lastSharedForTest.contains("我刚刚创作了一首诗"));

        // job 7: learning progress holds both practices; the stage choice follows on the My tab and the 课本 cards
        click(a.findViewById(R.id.iv_jindu));
        LearnActivity learn = next(LearnActivity.class);
        RecyclerView learns = learn.findViewById(R.id.rv_learns);
        // Two rows, one for each practised poem.
        waitUntil(() -> rows(learns).size() == 2);
        // Both practices fall on the same day, so the total is 1天.
        assertEquals("1天", text(learn, R.id.tv_total_day));
        click(learn.findViewById(R.id.ll_jieduan));
        JieDuanActivity stage = next(JieDuanActivity.class);
        // Choosing 初中 stores stage 2 and closes the stage screen.
        tap(stage, "初中");
        assertEquals(2, ManagerFactory.instance(app$()).createAppPropManager().getJieduan());
        assertTrue(stage.isFinishing());
        a.selectTab(LaunchActivity.TAB_MY);
        waitUntil(() -> text(a, R.id.tv_jieduan).equals("初中"));
        a.selectTab(LaunchActivity.TAB_POEM);
        waitUntil(() -> {
            // The card list may not exist right after the tab switch, hence the null check. Its
            // first card must list 七年级上册.
            RecyclerView cards = a.findViewById(R.id.second_cate_list);
            return cards != null && cards.getChildCount() > 0 && withText(cards.getChildAt(0), "七年级上册") != null;
        });
    }
}
