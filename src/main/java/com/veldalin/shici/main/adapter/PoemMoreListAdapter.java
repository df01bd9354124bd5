/*
 * Binds one section of a poem's appreciation list: an optional title, an HTML body and an optional
 * source. The title and body take the user's font through PoemContentListAdapter.applyFont, and
 * the source line keeps the layout's style.
 */
package com.veldalin.shici.main.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.model.response.PostModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/** 赏析的一段：标题、正文（HTML）和出处。 */
public class PoemMoreListAdapter extends MQRecyclerViewAdapter<PoemMoreListAdapter.MoreViewHolder, PostModel.PostmoreBean> {

    public PoemMoreListAdapter(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_poem_more_list;
    }

    @Override
    public void onBind(MoreViewHolder holder, int position, PostModel.PostmoreBean bean) {
        // An empty or null title hides the title view entirely. Its text is still set.
        holder.tv_title.visible(TextUtils.isEmpty(bean.gettitle()) ? View.GONE : View.VISIBLE);
        holder.tv_title.text(bean.gettitle());
        // The same null guard as PoemContentListAdapter: Html.fromHtml always receives a non-null
        // string.
        holder.tv_content.text(Html.fromHtml(TextUtils.isEmpty(bean.getcontent()) ? "" : bean.getcontent()));
        holder.tv_source.visible(TextUtils.isEmpty(bean.getSource()) ? View.GONE : View.VISIBLE);
        holder.tv_source.text(bean.getSource());
        // Only the title and content get the custom typeface and size. The source view is left
        // unstyled.
        PoemContentListAdapter.applyFont($, holder.tv_title, holder.tv_content);
    }

    public static class MoreViewHolder extends MQRecyclerViewHolder {
        @MQBindElement(R.id.tv_title)
        ProElement tv_title;
        @MQBindElement(R.id.tv_content)
        ProElement tv_content;
        @MQBindElement(R.id.tv_source)
        ProElement tv_source;

        public MoreViewHolder(MQElement itemElement) {
            super(itemElement);
        }
    }
}
