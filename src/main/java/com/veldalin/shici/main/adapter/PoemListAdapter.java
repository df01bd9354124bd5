/*
 * Binds one row of a poem list: the title, a "[dynasty]author" line and the first line of the
 * body. All three use the typeface from the font manager. The static helpers authorLine and
 * excerpt are public, and SearchResultAdapter and PoemDetailedListAdapter use authorLine to build
 * the same author line. bindPost takes the three elements directly rather than a holder.
 */
package com.veldalin.shici.main.adapter;

import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.model.response.PostModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/** 诗词列表的一行：标题、[朝代]作者和首句，用当前字体。 */
public class PoemListAdapter extends MQRecyclerViewAdapter<PoemListAdapter.PoemViewHolder, PostModel> {

    public PoemListAdapter(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_poem_list;
    }

    @Override
    public void onBind(PoemViewHolder holder, int position, PostModel post) {
        // The work is delegated to bindPost, so any row with three ProElements can be filled the
        // same way.
        bindPost($, holder.tv_title, holder.tv_author, holder.tv_content, post);
    }

    static void bindPost(MQManager $, ProElement title, ProElement author, ProElement content, PostModel post) {
        title.text(post.getPost_title());
        author.text(authorLine(post));
        content.text(excerpt(post.getPost_content()));
        // The typeface is fetched once per bind and set on all three text views. No font size is
        // applied here.
        Typeface typeface = ManagerFactory.instance($).createFontManager().getTypeface();
        title.toTextView().setTypeface(typeface);
        author.toTextView().setTypeface(typeface);
        content.toTextView().setTypeface(typeface);
    }

    public static String authorLine(PostModel post) {
        // A null author becomes "", so the result never contains "null".
        String author = post.getPost_author() == null ? "" : post.getPost_author();
        // For example, dynasty "唐" and author "李白" give "[唐]李白". An empty or null dynasty gives
        // just "李白".
        return TextUtils.isEmpty(post.getPost_dynasty()) ? author : "[" + post.getPost_dynasty() + "]" + author;
    }

    /** 正文去掉 HTML 后的第一行。 */
    public static String excerpt(String html) {
        // Null or empty HTML yields "" without parsing.
        if (TextUtils.isEmpty(html))
            return "";
        // The exact spellings "<br/>" and "<br>" become newlines before parsing, and the parsed
        // text is trimmed at both ends.
        String text = Html.fromHtml(html.replace("<br/>", "\n").replace("<br>", "\n")).toString().trim();
        int i = text.indexOf('\n');
        // After the trim the text cannot start with a newline, so i is either -1 or greater than
        // 0. "床前明月光\n疑是地上霜" gives "床前明月光". Text with no newline is returned whole.
        return i > 0 ? text.substring(0, i).trim() : text;
    }

    public static class PoemViewHolder extends MQRecyclerViewHolder {
        @MQBindElement(R.id.tv_title)
        ProElement tv_title;
        @MQBindElement(R.id.tv_author)
        ProElement tv_author;
        @MQBindElement(R.id.tv_content)
        ProElement tv_content;

        public PoemViewHolder(MQElement itemElement) {
            super(itemElement);
        }
    }
}
