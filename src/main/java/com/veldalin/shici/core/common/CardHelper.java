/*
 * Builds the text of a poem card and saves rendered cards. cardResid maps the stored card style to
 * a layout. fillParagraphs splits the card content with paragraphs and adds one styled TextView
 * per piece to a container. saveBitmap writes a finished bitmap. Style numbers index CARD_LAYOUTS
 * from 1 but TEXT_COLORS and CENTER from 0, where 0 is the home-page card.
 */
package com.veldalin.shici.core.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldalin.shici.R;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.model.response.CardModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.MQUtility;

/** 卡片的绘制：十种样式的布局、诗句的分段填充、卡片图片的保存。 */
public class CardHelper {

    /** 十种样式的卡片布局（下标 = 样式 - 1）；1-6 有背景图 iv_card_pic */
    static final int[] CARD_LAYOUTS = {
            R.layout.card_style_1, R.layout.card_style_2, R.layout.card_style_3, R.layout.card_style_4,
            R.layout.card_style_5, R.layout.card_style_6, R.layout.card_style_7, R.layout.card_style_8,
            R.layout.card_style_9, R.layout.card_style_10};

    /** 各样式诗句的颜色（下标 = 样式，0 为首页卡片） */
    static final int[] TEXT_COLORS = {
            0xFF333333, 0xFF333333, 0xFF3E2C1C, 0xFFFFFFFF, 0xFF2B4A3A, 0xFFFFFFFF,
            0xFF1F2F4F, 0xFF5A1E1E, 0xFF222222, 0xFFF5E6C8, 0xFF444444};

    /** 各样式诗句是否居中（否则靠左） */
    static final boolean[] CENTER = {true, true, true, true, false, true, false, true, false, true, true};

    /** 当前样式的卡片布局 */
    public static int cardResid(MQManager $) {
        int style = ManagerFactory.instance($).createCardManager().getCardStyle();
        // A stored style of 0, below 0 or above 10 falls back to style 1, keeping the index within
        // 0..9.
        if (style < 1 || style > CARD_LAYOUTS.length) style = 1;
        return CARD_LAYOUTS[style - 1];
    }

    /** 首页卡片：不显示标题，首页的样式 */
    public static void fillParagraphs(MQManager $, CardModel card, MQElement container) {
        fillParagraphs($, card, container, false, 0);
    }

    /** 卡片内容按句分段，每段一个 TextView 放进 container；showTitle 时标题在最前 */
    public static void fillParagraphs(MQManager $, CardModel card, MQElement container, boolean showTitle, int cardStyle) {
        ViewGroup group = container.toView(ViewGroup.class);
        // Clearing first means a second call on the same container replaces its paragraphs rather
        // than appending to them.
        group.removeAllViews();
        // Out-of-range styles use the home-page entry, which keeps the TEXT_COLORS and CENTER
        // lookups in bounds; for example, style 11 becomes 0.
        if (cardStyle < 0 || cardStyle >= TEXT_COLORS.length) cardStyle = 0;
        Context context = group.getContext();
        Typeface typeface = ManagerFactory.instance($).createFontManager().getTypeface();
        // A null, empty or whitespace-only title is skipped even when showTitle is true.
        if (showTitle && card.getTitle() != null && card.getTitle().trim().length() > 0) {
            TextView title = paragraph(context, card.getTitle().trim(), typeface, cardStyle, 20);
            // Sets the typeface again with BOLD after paragraph() set it plain, so only the title
            // is bold; it is also larger, at 20sp against 17sp for the body.
            title.setTypeface(typeface, Typeface.BOLD);
            group.addView(title);
        }
        for (String text : paragraphs(card.getContent())) {
            group.addView(paragraph(context, text, typeface, cardStyle, 17));
        }
    }

    static TextView paragraph(Context context, String text, Typeface typeface, int cardStyle, int sizeSp) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTypeface(typeface);
        tv.setTextColor(TEXT_COLORS[cardStyle]);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setLineSpacing(0, 1.3f);
        tv.setGravity(CENTER[cardStyle] ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        // 4dp converted to pixels for the screen density, for example 8px at density 2.0.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        tv.setPadding(0, pad, 0, pad);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    /** 按换行分段，每行再在句末标点（。！？；）之后断开；空段落去掉 */
    static List<String> paragraphs(String content) {
        List<String> list = new ArrayList<>();
        if (content == null) return list;
        // The pattern splits on both \n and \r\n line endings.
        for (String line : content.split("\\r?\\n")) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < line.length(); i++) {
                char c = line.charAt(i);
                sb.append(c);
                // Full-width and ASCII end marks both close a piece, and the mark stays with the
                // text before it. For example, "床前明月光，疑是地上霜。举头望明月" breaks only after 。, because
                // the comma isn't in the set.
                if ("。！？；!?;".indexOf(c) >= 0) {
                    add(list, sb.toString());
                    sb.setLength(0);
                }
            }
            // Text after a line's last mark becomes its own piece; add drops it if it is only
            // whitespace.
            add(list, sb.toString());
        }
        return list;
    }

    static void add(List<String> list, String s) {
        s = s.trim();
        if (s.length() > 0) list.add(s);
    }

    /** 把图片以 JPEG 保存到图片目录（Pictures/shici，不可用时为应用目录），返回文件路径；失败时返回 null。 */
    public static String saveBitmap(Context context, Bitmap bitmap, String fileName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "shici");
        // If the public Pictures/shici folder can't be created, the file goes to a pictures folder
        // in the app's private files instead.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        // Returns the absolute path only when the library reports a successful save, otherwise
        // null.
        return MQUtility.instance().image().save(bitmap, dir.getPath(), fileName) ? new File(dir, fileName).getAbsolutePath() : null;
    }
}
