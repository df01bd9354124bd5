/*
 * Walks the card editor of the home tab end to end: CreationActivity is opened from the deck that
 * CardDeckTest builds, and its font, style and picture choices are made in dialogs whose
 * RecyclerView rows are clicked after a forced layout. Each choice is checked through the value
 * the managers store and the views it redraws, the text through CreationContentActivity, and
 * saving through the image files written. The second test signs in, uses the create mode and
 * checks the community post the save leaves in the server's store.
 */
package com.veldalin.shici.card;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.veldalin.shici.AppTest;
import com.veldalin.shici.R;
import com.veldalin.shici.main.activity.CreationActivity;
import com.veldalin.shici.main.activity.CreationContentActivity;
import com.veldalin.shici.main.activity.LaunchActivity;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.model.response.CardModel;
import com.veldalin.shici.model.response.FontModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Card creation from the home tab: font, style, background picture, text, save and share.
 */
public class CardCreationTest extends AppTest {

    /**
     * Waits until the adapter holds at least count rows, then measures and lays the list out at
     * 1000 × 2000 px so its view holders exist; without a layout, findViewHolderForAdapterPosition
     * finds none.
     */
    static RecyclerView list(Dialog d, int id, int count) {
        RecyclerView rv = d.findViewById(id);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= count);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        return rv;
    }

    /** Robolectric does not run started services: run the one FileDownloader starts to connect to. */
    static void startDownloadService() {
        FileDownloader.setGlobalPost2UIInterval(0);
        // Binding queues a start of the service; that intent is then run by hand, and the final
        // wait covers the connection arriving asynchronously.
        FileDownloader.getImpl().bindService();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // No queued intent means nothing to start here, and only the connection wait runs.
        if (started != null) {
            Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, started).create().startCommand(0, 1);
        }
        waitFor(() -> FileDownloader.getImpl().isServiceConnected());
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The row must have been laid out through list, or the holder lookup returns null and this
     * throws.
     */
    static void clickRow(RecyclerView rv, int position) {
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void chooseFontStylePictureEditTextThenSaveAndShare() {
        // Started first so that the font download later in this test can run.
        startDownloadService();
        LaunchActivity home = CardDeckTest.deck();
        home.findViewById(R.id.iv_share).performClick();
        CreationActivity c = next(CreationActivity.class);
        TextView from = c.findViewById(R.id.tv_from);
        // With no font chosen yet, the card text uses the default typeface.
        assertEquals(Typeface.DEFAULT, from.getTypeface());

        // font: the file is downloaded, then the choice is kept and the card redrawn in it
        c.findViewById(R.id.ll_select_font).performClick();
        Dialog fonts = ShadowDialog.getLatestDialog();
        // Row 1 of a list of at least two; this choice is expected to download a font file.
        clickRow(list(fonts, R.id.rv_main, 2), 1);
        // the download runs on FileDownloader's threads (slow under Robolectric's SQLite): let the main looper run
        for (int i = 0; i < 1000 && ManagerFactory.instance(app$()).createAppPropManager().getFont() == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep(40);
        }
        FontModel font = ManagerFactory.instance(app$()).createAppPropManager().getFont();
        // More than 1000 bytes on disk shows a real font file was downloaded.
        assertTrue(new File(font.localPath()).length() > 1000);
        Typeface typeface = ManagerFactory.instance(app$()).createFontManager().getTypeface();
        assertNotSame(Typeface.DEFAULT, typeface);
        // The same Typeface instance, not only an equal one, so the screen uses the font manager's
        // typeface.
        assertSame(typeface, ((TextView) c.findViewById(R.id.tv_from)).getTypeface());
        // the home deck follows the font change too
        assertSame(typeface, ((TextView) CardDeckTest.top(home).findViewById(R.id.tv_from)).getTypeface());
        fonts.dismiss();

        // style: style 9 has no background picture view, so a picture is refused
        c.findViewById(R.id.ll_select_style).performClick();
        Dialog styles = ShadowDialog.getLatestDialog();
        // Position 8 is the ninth row, style 9.
        clickRow(list(styles, R.id.rv_main, 10), 8);
        assertEquals(9, ManagerFactory.instance(app$()).createCardManager().getCardStyle());
        // Style 9 paints the card a solid dark red.
        assertEquals(0xFF8B2E2E, ((ColorDrawable) c.findViewById(R.id.rv_card_main).getBackground()).getColor());
        assertNull(c.findViewById(R.id.iv_card_pic));
        c.findViewById(R.id.ll_select_picture).performClick();
        assertEquals("抱歉，您选择的样式不可以设置背景。", ShadowToast.getTextOfLatestToast());
        // Row 1 picks a style that has a picture view; the dialog is still open, so the same list
        // is reused.
        clickRow(list(styles, R.id.rv_main, 10), 1);
        styles.dismiss();
        assertNotNull(c.findViewById(R.id.iv_card_pic));

        // background picture, by category
        c.findViewById(R.id.ll_select_picture).performClick();
        Dialog pictures = ShadowDialog.getLatestDialog();
        // Waits for at least three categories before picking from the first category's picture
        // list.
        list(pictures, R.id.rv_category, 3);
        clickRow(list(pictures, R.id.rv_main, 1), 0);
        String picture = ManagerFactory.instance(app$()).createAppPropManager().getCardPicture();
        // Row 0 of that list is the server's card_pic_shan.png.
        assertTrue(picture, picture.endsWith("files/card_pic_shan.png"));
        pictures.dismiss();

        // text: edited on its own screen and handed back to a new card screen
        c.findViewById(R.id.ll_creation).performClick();
        CreationContentActivity content = next(CreationContentActivity.class);
        ((EditText) content.findViewById(R.id.et_content)).setText("");
        content.getNavBar().findViewById(R.id.nav_right).performClick();
        assertEquals("请输入卡片内容", ShadowToast.getTextOfLatestToast());
        ((EditText) content.findViewById(R.id.et_title)).setText("秋思");
        ((EditText) content.findViewById(R.id.et_content)).setText("枯藤老树昏鸦，小桥流水人家。古道西风瘦马。");
        content.getNavBar().findViewById(R.id.nav_right).performClick();
        assertTrue(content.isFinishing());
        // Confirming finishes the text screen and starts a new CreationActivity that carries the
        // card as an extra.
        c = next(CreationActivity.class);
        CardModel card = (CardModel) c.getIntent().getSerializableExtra("card");
        assertEquals("秋思", card.getTitle());
        ViewGroup lines = c.findViewById(R.id.ll_poem_content);
        // Three lines: the title, then the content split after each of its two full stops, e.g.
        // the last line is 古道西风瘦马。.
        assertEquals(3, lines.getChildCount());
        assertEquals("秋思", ((TextView) lines.getChildAt(0)).getText().toString());
        assertEquals("古道西风瘦马。", ((TextView) lines.getChildAt(2)).getText().toString());

        // save and share: the image is written and the "saved" overlay shows
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        c.getNavBar().findViewById(R.id.nav_right).performClick();
        assertEquals(View.VISIBLE, c.findViewById(R.id.rl_save_success).getVisibility());
        assertTrue(savedImages() > 0);
    }

    /** Number of card images saved (CardHelper.saveBitmap: Pictures/shici, else the app's pictures dir). */
    static int savedImages() {
        // Counts non-empty .jpg files in both places; a missing directory lists as null and adds
        // nothing.
        int n = 0;
        for (File dir : new File[]{new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "shici"),
                new File(RuntimeEnvironment.getApplication().getFilesDir(), "pictures")}) {
            File[] files = dir.listFiles();
            if (files != null) for (File f : files) if (f.getName().endsWith(".jpg") && f.length() > 0) n++;
        }
        return n;
    }

    @Test
    public void createModeSignedInUploadsTheImageAndPostsItToTheCommunity() {
        // The new user's id is what identifies this test's post in the store.
        int uid = signIn().getUser().getId();
        LaunchActivity home = CardDeckTest.deck();
        home.findViewById(R.id.btn_edit_or_create).performClick();
        // The dialog opened by the edit/create button offers the create option.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_create).performClick();
        CreationActivity c = next(CreationActivity.class);
        // The create mode is flagged by this boolean extra.
        assertTrue(c.getIntent().getBooleanExtra("createion", false));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        c.getNavBar().findViewById(R.id.nav_right).performClick();
        // The save uploads the image and then posts it; waiting for a post with this uid in the
        // server store covers both async steps.
        waitFor(() -> server.store().find("community_articles", a -> a.get("uid").getAsInt() == uid) != null);
        JsonObject post = server.store().find("community_articles", a -> a.get("uid").getAsInt() == uid);
        // The post lands in category 32385 with the uploaded image's URL and the card's text.
        assertEquals("32385", post.get("cates").getAsString());
        assertTrue(post.get("image").getAsString().contains("files/upload/"));
        assertEquals(((CardModel) c.getIntent().getSerializableExtra("card")).getContent(), post.get("content").getAsString());
    }
}
