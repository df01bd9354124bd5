/*
 * Shows one search keyword per row by putting the model's title into a single text view. The same
 * row layout serves hot, history and suggestion keywords. Click handling is left to whatever
 * listener the owner sets on the adapter.
 */
package com.veldalin.shici.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.model.response.SearchKeyModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/** 搜索关键词（热门、历史、联想）。 */
public class SearchKeyAdapter extends MQRecyclerViewAdapter<SearchKeyAdapter.KeyViewHolder, SearchKeyModel> {

    public SearchKeyAdapter(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_search_key_item;
    }

    @Override
    public void onBind(KeyViewHolder holder, int i, SearchKeyModel model) {
        // The title is shown as plain text, with no HTML parsing and no custom font. The position
        // argument is not used.
        holder.tvTitle.text(model.getTitle());
    }

    public static class KeyViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {

        @MQBindElement(R.id.tv_title)
        ProElement tvTitle;

        public KeyViewHolder(MQElement element) {
            super(element);
        }
    }
}
