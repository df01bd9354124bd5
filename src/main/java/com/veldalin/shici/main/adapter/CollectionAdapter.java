/*
 * Turns each saved collection into a card row: the author line, then the poem paragraphs filled by
 * CardHelper. A tap on the card opens the poem. A row whose collection has no card is blanked and
 * gets no new click listener.
 */
package com.veldalin.shici.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.core.common.CardHelper;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.activity.PoemActivity;
import com.veldalin.shici.model.response.CardModel;
import com.veldalin.shici.model.response.CollectionModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/**
 * 收藏的卡片：每行一张卡片（出处 + 诗句），点击打开对应诗词
 */
public class CollectionAdapter extends MQRecyclerViewAdapter<CollectionAdapter.CollectionViewHolder, CollectionModel> {

    public CollectionAdapter(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_collection_card;
    }

    @Override
    public void onBind(CollectionViewHolder holder, int position, CollectionModel model) {
        final CardModel card = model.getCard();
        // Rows are recycled, so clearing first keeps a reused row from showing the previous card's
        // paragraphs.
        holder.llPoemContent.removeAllChild();
        // With a null card the paragraphs are already cleared, the author is blanked, and nothing
        // else is set.
        if (card == null) {
            holder.tvFrom.text("");
            return;
        }
        holder.tvFrom.text(card.getAuthor());
        CardHelper.fillParagraphs($, card, holder.llPoemContent);
        // The listener is set again on each bind so a recycled row opens the current card; card is
        // final so the listener can capture it.
        holder.llCollection.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                // Opens the poem with the card's content and its post id.
                PoemActivity.open($, card.getContent(), card.getPostId());
            }
        });
    }

    public static class CollectionViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {

        @MQBindElement(R.id.ll_collection_card)
        ProElement llCollection;

        @MQBindElement(R.id.ll_poem_content)
        ProElement llPoemContent;

        @MQBindElement(R.id.tv_from)
        ProElement tvFrom;

        public CollectionViewHolder(MQElement element) {
            super(element);
        }
    }
}
