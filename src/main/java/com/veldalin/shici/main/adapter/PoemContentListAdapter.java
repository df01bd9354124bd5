/*
 * Renders one row of a poem's translation-and-notes list. The original line and its translation
 * are parsed as HTML, and the source line appears only when the bean has one. The static applyFont
 * helper then applies the user's chosen typeface and font size. applyFont is package-visible, so
 * PoemMoreListAdapter reuses it to style its text the same way.
 */
package com.veldalin.shici.main.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.model.response.PostModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/** 译文和注释的一行：原句、译文（注释），有出处时显示出处。 */
public class PoemContentListAdapter extends MQRecyclerViewAdapter<PoemContentListAdapter.ContentViewHolder, PostModel.PostyiwenBean> {

    public PoemContentListAdapter(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_poem_content_list;
    }

    @Override
    public void onBind(ContentViewHolder holder, int position, PostModel.PostyiwenBean bean) {
        // A null or empty field becomes an empty string first, so Html.fromHtml always gets a
        // non-null argument.
        holder.tv_original.text(Html.fromHtml(TextUtils.isEmpty(bean.getoriginal()) ? "" : bean.getoriginal()));
        holder.tv_translation.text(Html.fromHtml(TextUtils.isEmpty(bean.gettranslation()) ? "" : bean.gettranslation()));
        // With no source, the row is GONE and takes no space. The text is still set below either
        // way.
        holder.tv_source.visible(TextUtils.isEmpty(bean.getSource()) ? View.GONE : View.VISIBLE);
        holder.tv_source.text(bean.getSource());
        applyFont($, holder.tv_original, holder.tv_translation);
    }

    /** 当前字体与字号。 */
    static void applyFont(MQManager $, ProElement... elements) {
        // The size is read once per call, while the typeface is fetched from the font manager for
        // each element.
        int size = ManagerFactory.instance($).createAppPropManager().getFontSize();
        for (ProElement element : elements) {
            element.toTextView().setTypeface(ManagerFactory.instance($).createFontManager().getTypeface());
            // Zero or less means no custom size is stored, so the text size from the layout is
            // kept.
            if (size > 0)
                element.toTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
    }

    public static class ContentViewHolder extends MQRecyclerViewHolder {
        @MQBindElement(R.id.tv_original)
        ProElement tv_original;
        @MQBindElement(R.id.tv_translation)
        ProElement tv_translation;
        @MQBindElement(R.id.tv_source)
        ProElement tv_source;

        public ContentViewHolder(MQElement itemElement) {
            super(itemElement);
        }
    }
}
