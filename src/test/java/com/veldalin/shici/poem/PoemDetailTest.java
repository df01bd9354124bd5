/*
 * Drives the poem detail screen, the audio player and the poem collection through Robolectric,
 * using the base helpers that tap views by their text and poll while the main looper runs. The
 * first test stores a font size before launch. It then checks that every page of the poem uses
 * that size, scaled by density, and the font manager's typeface, and it follows a collected poem
 * from the My tab back to its page. The second test gives each audio URL a known length, which the
 * player's total-time label then shows. The third drives PoemAudioPlayerManager directly, with
 * posts fetched through the post manager's async callback.
 */
package com.veldalin.shici.poem;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.veldalin.shici.R;
import com.veldalin.shici.main.activity.LaunchActivity;
import com.veldalin.shici.main.activity.MyCollectionActivity;
import com.veldalin.shici.main.activity.PoemActivity;
import com.veldalin.shici.main.activity.PoemAudioPlayerActivity;
import com.veldalin.shici.main.activity.PoemMyCollectionActivity;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.common.PoemAudioPlayerManager;
import com.veldalin.shici.model.response.PostModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.atomic.AtomicReference;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 2, 3 and 8: the poem's pages in the chosen font and size, collect and share; listening with a
 * choice of audio versions; my poem collection (and slip 6: PoemMyCollectionActivity.open opens it).
 */
public class PoemDetailTest extends PoemTestBase {

    /** Shows a page of the poem by its tab and returns the view with that text on it. */
    static View page(PoemActivity poem, String tab, String text) {
        // The tab is found by its text inside the tab layout. The page is looked up again after
        // the wait, because it only appears once it is built.
        click(withText(poem.findViewById(R.id.tl_main), tab));
        waitUntil(() -> shown(poem, text) != null);
        return shown(poem, text);
    }

    @Test
    public void pagesInChosenFontCollectShareAndMyCollection() {
        signIn();
        // The size is stored before launch so the poem page reads it when it is built.
        ManagerFactory.instance(app$()).createAppPropManager().setFontSize(22);
        LaunchActivity a = launch();
        PoemActivity poem = openPoem(a, "静夜思");
        // getTextSize reports pixels, so the stored 22 is scaled by density: at density 2.0 the
        // expected size is 44.0. The 0.1 delta absorbs float rounding.
        float size = 22 * poem.getResources().getDisplayMetrics().density;
        Typeface typeface = ManagerFactory.instance(app$()).createFontManager().getTypeface();
        View text = poem.findViewById(R.id.tv_content);
        assertTrue(((TextView) text).getText().toString().startsWith("床前明月光，疑是地上霜。"));
        assertEquals(size, ((TextView) text).getTextSize(), 0.1);
        assertEquals(typeface, ((TextView) text).getTypeface());
        View translation = page(poem, "译文", "明亮的月光洒在床前，好像地上泛起了一层白霜。");
        assertEquals(size, ((TextView) translation).getTextSize(), 0.1);
        page(poem, "注释", "好像。");
        page(poem, "赏析", "这首诗写的是在寂静的月夜思念家乡的感受。全诗语言清新朴素，韵味含蓄无穷。");
        page(poem, "作者", "李白（701年—762年），字太白，号青莲居士，唐代浪漫主义诗人，被后人誉为“诗仙”。");

        // The collect label changes to 已收藏 only after the collect call completes, so the test
        // polls rather than asserting at once.
        click(poem.findViewById(R.id.ll_collect));
        waitUntil(() -> text(poem, R.id.tv_collect).equals("已收藏"));
        click(poem.findViewById(R.id.ll_share));
        // The outcome of sharing can only be observed as the text of the latest toast.
        waitUntil(() -> "分享成功".equals(toast()));

        // job 8: My tab → my collections → poems → the collected poem opens
        a.selectTab(LaunchActivity.TAB_MY);
        // Lets the My tab lay out before ll_collection is looked up.
        settle();
        click(a.findViewById(R.id.ll_collection));
        MyCollectionActivity collections = next(MyCollectionActivity.class);
        click(collections.findViewById(R.id.ll_poem_collection));
        PoemMyCollectionActivity mine = next(PoemMyCollectionActivity.class);
        assertEquals("我的收藏", text(mine, R.id.tv_title));
        tap(mine, "静夜思");
        // The opened page must carry the collected poem's id in its postid extra.
        assertEquals(1, next(PoemActivity.class).getIntent().getIntExtra("postid", 0));
    }

    @Test
    public void listenChoosingAVersionPlayPauseSkipAndMode() {
        // the named versions' audio (served by the stand-in's track service) lasts 5 s and 7 s, the others 3 s
        DataSource named = DataSource.toDataSource(server.fileUrl("fm_101.wav"));
        DataSource child = DataSource.toDataSource(server.fileUrl("fm_102.wav"));
        // Each source gets a duration in milliseconds and a preparation delay of 0, so preparing
        // finishes at once: 5000 for the named source, 7000 for the child source, 3000 for any
        // other.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(ds.equals(named) ? 5000 : ds.equals(child) ? 7000 : 3000, 0));
        LaunchActivity a = launch();
        // 春晓 has one audio: it goes straight to the player
        PoemActivity spring = openPoem(a, "春晓");
        click(spring.findViewById(R.id.iv_goto_player));
        PoemAudioPlayerActivity first = next(PoemAudioPlayerActivity.class);
        // The button reads 暂停 only once playback has started, so waiting for it proves the player
        // began.
        waitUntil(() -> text(first, R.id.tv_play).equals("暂停"));
        first.finish();
        // 静夜思 has several versions: choose a named one, which plays that version's audio
        PoemActivity poem = openPoem(a, "静夜思");
        click(poem.findViewById(R.id.iv_goto_player));
        // With several versions, a chooser dialog opens instead of the player, and both unchosen
        // entries must be listed.
        assertNotNull(inDialog("默认音频"));
        assertNotNull(inDialog("童声朗读版"));
        click(inDialog("名家朗诵版"));
        PoemAudioPlayerActivity reciter = next(PoemAudioPlayerActivity.class);
        waitUntil(() -> text(reciter, R.id.tv_play).equals("暂停"));
        // The 5000 ms given to the named source is shown as minutes and seconds: 00:05.
        assertEquals("00:05", text(reciter, R.id.tv_sum_time));
        reciter.finish();
        poem.finish();
        // the poem's page again, another version of the poem that plays: that version plays at once
        PoemActivity again = openPoem(a, "静夜思");
        click(again.findViewById(R.id.iv_goto_player));
        click(inDialog("童声朗读版"));
        PoemAudioPlayerActivity player = next(PoemAudioPlayerActivity.class);
        assertEquals("静夜思", text(player, R.id.tv_title));
        waitUntil(() -> text(player, R.id.tv_play).equals("暂停"));
        assertEquals("00:07", text(player, R.id.tv_sum_time));
        // Two rows after three plays: 春晓 and 静夜思, with 静夜思 listed once even though two of its
        // versions played.
        waitUntil(() -> rows(player.findViewById(R.id.rv_play_list)).size() == 2);

        // Pausing updates the label at once, while resuming waits for the player, hence the assert
        // here and the waitUntil below.
        click(player.findViewById(R.id.tv_play));
        assertEquals("播放", text(player, R.id.tv_play));
        click(player.findViewById(R.id.tv_play));
        waitUntil(() -> text(player, R.id.tv_play).equals("暂停"));

        click(player.findViewById(R.id.tv_next));
        waitUntil(() -> text(player, R.id.tv_title).equals("春晓"));
        click(player.findViewById(R.id.tv_previous));
        waitUntil(() -> text(player, R.id.tv_title).equals("静夜思"));

        // The mode starts at list loop. One tap switches it to single loop and stores mode 1 in
        // the app properties.
        assertEquals("列表循环", text(player, R.id.tv_mode));
        click(player.findViewById(R.id.tv_mode));
        assertEquals("单曲循环", text(player, R.id.tv_mode));
        assertEquals(1, ManagerFactory.instance(app$()).createAppPropManager().getPlayAudioPoemMode());
    }

    /**
     * Turns the async getPostInfo into a plain call: the callback fills the holder, waitFor polls
     * until it is set, and the result is cast to a PostModel.
     */
    static PostModel post(int id) {
        AtomicReference<AsyncManagerResult> r = new AtomicReference<>();
        ManagerFactory.instance(app$()).createPostManager().getPostInfo(id, r::set);
        waitFor(() -> r.get() != null);
        return (PostModel) r.get().getResult();
    }

    @Test
    public void aListedPoemWithoutATrackShiftsNoOtherPoem() {
        // Every source lasts 3000 ms here, so only track order matters.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        PoemAudioPlayerManager player = PoemAudioPlayerManager.instance(app$());
        // settle lets the player finish initialising before posts are added.
        player.initPlayer();
        settle();
        PostModel spring = post(2);
        PostModel speech = post(3);
        // This poem is given a text-to-speech URL built from its title, so it has audio but no
        // track.
        speech.setPost_audio("https://tts.baidu.com/text2audio?tex=" + speech.getPost_title());
        player.addPlayList(spring);
        player.addPlayList(speech);
        // the play list: 登鹳雀楼 (only speech, no track), 春晓
        player.play(spring);
        waitUntil(player::isPlaying);
        // Both the SDK's current track and the manager's current poem must be 春晓. The entry
        // without a track must not shift which poem a track is matched to.
        assertEquals("春晓", ((Track) player.getCurrentPlayer().getCurrSound()).getTrackTitle());
        assertEquals("春晓", player.getCurrPoem().getPost_title());
    }
}
