/*
 * A recycler adapter that shows CardModel items using the card item layout. For each row it clears
 * the content container, writes the author into the source line, and lets
 * CardHelper.fillParagraphs add the poem's paragraphs.
 */
package com.veldalin.shici.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.core.common.CardHelper;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.model.response.CardModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class CardAdapter extends MQRecyclerViewAdapter<CardAdapter.CardAdapterViewHolder, CardModel> {

    public CardAdapter(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_card_item;
    }

    @Override
    public void onBind(CardAdapterViewHolder viewHolder, int i, CardModel cardModel) {
        // Holders are reused, so the old paragraphs must be removed first or they would pile up
        // under the new card's.
        viewHolder.llPoemContent.removeAllChild();
        viewHolder.tvFrom.text(cardModel.getAuthor());
        CardHelper.fillParagraphs($,cardModel,viewHolder.llPoemContent);
    }

    /**
     * Its two fields are filled by the generated binder from the row's layout.
     */
    public static class CardAdapterViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {

        @MQBindElement(R.id.ll_poem_content)
        ProElement llPoemContent;

        @MQBindElement(R.id.tv_from)
        ProElement tvFrom;

        public CardAdapterViewHolder(MQElement mqElement) {
            super(mqElement);
        }
    }
}
