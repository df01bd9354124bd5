/*
 * Shows saved poems with the poem list's row layout, and fills each row through
 * PoemListAdapter.bindPost from the post inside the collection. That way a saved poem looks the
 * same as a poem in the main list.
 */
package com.veldalin.shici.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.model.response.CollectionModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/** 收藏的诗词：一行与诗词列表相同，取收藏里的诗。 */
public class PoemCollectionAdapter extends MQRecyclerViewAdapter<PoemCollectionAdapter.CollectionViewHolder, CollectionModel> {

    public PoemCollectionAdapter(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_poem_list;
    }

    @Override
    public void onBind(CollectionViewHolder holder, int position, CollectionModel collection) {
        // Only collections that carry a post are bound; for the others nothing is written to the
        // row.
        if (collection.getPost() != null)
            PoemListAdapter.bindPost($, holder.tv_title, holder.tv_author, holder.tv_content, collection.getPost());
    }

    /**
     * Field names match the ids in adapter_poem_list, which bindPost fills.
     */
    public static class CollectionViewHolder extends MQRecyclerViewHolder {
        @MQBindElement(R.id.tv_title)
        ProElement tv_title;
        @MQBindElement(R.id.tv_author)
        ProElement tv_author;
        @MQBindElement(R.id.tv_content)
        ProElement tv_content;

        public CollectionViewHolder(MQElement itemElement) {
            super(itemElement);
        }
    }
}
