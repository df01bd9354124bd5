/*
 * Binds one search result row: the post title, the author line built by
 * PoemListAdapter.authorLine, and the body with HTML tags stripped. No custom typeface is applied,
 * unlike the poem list rows.
 */
package com.veldalin.shici.main.adapter;

import android.text.Html;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.model.response.PostModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/** 搜索结果：标题、[朝代]作者、正文开头。 */
public class SearchResultAdapter extends MQRecyclerViewAdapter<SearchResultAdapter.ResultViewHolder, PostModel> {

    public SearchResultAdapter(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_search_result_item;
    }

    @Override
    public void onBind(ResultViewHolder holder, int i, PostModel post) {
        holder.tvTitle.text(post.getPost_title());
        holder.tvAuthor.text(PoemListAdapter.authorLine(post));
        // A null body shows "". Otherwise the whole body is shown as plain text, trimmed, not cut
        // to its first line as PoemListAdapter.excerpt does. An empty string still goes through
        // Html.fromHtml.
        holder.tvContent.text(post.getPost_content() == null ? "" : Html.fromHtml(post.getPost_content()).toString().trim());
    }

    public static class ResultViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {

        @MQBindElement(R.id.tv_title)
        ProElement tvTitle;
        @MQBindElement(R.id.tv_author)
        ProElement tvAuthor;
        @MQBindElement(R.id.tv_content)
        ProElement tvContent;

        public ResultViewHolder(MQElement element) {
            super(element);
        }
    }
}
