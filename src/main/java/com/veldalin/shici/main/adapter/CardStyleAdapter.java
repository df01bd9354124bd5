/*
 * Lists the card styles the user can pick. initDataSource builds ten CardStyleModel entries, ids 1
 * to 10, each paired with its preview image. onBind shows the preview and highlights the row when
 * the model reports itself selected. A tap stores that style through the app property manager,
 * refreshes every row, and then reports the style id to the optional listener.
 */
package com.veldalin.shici.main.adapter;

import android.graphics.Color;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.model.response.CardStyleModel;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class CardStyleAdapter extends MQRecyclerViewAdapter<CardStyleAdapter.CardStyleAdapterViewHolder, CardStyleModel> {

    public CardStyleAdapter(MQManager $) {
        super($);
    }

    /**
     * May stay null; the click handler checks it before calling it.
     */
    CardStyleAdapter.OnSelectCardStyleListener onSelectCardStyleListener;

    @Override
    public int onLayout() {
        return R.layout.adapter_card_style_item;
    }

    @Override
    public void onBind(CardStyleAdapterViewHolder viewHolder, int i, final CardStyleModel cardStyleModel) {
        viewHolder.ivStyle.image(cardStyleModel.getImgresid());
        if(cardStyleModel.isSelected()){
            viewHolder.rlStyle.background(R.drawable.shape_select_card_style);
        }else{
            // The background is reset explicitly, so a recycled row does not keep another row's
            // highlight.
            viewHolder.rlStyle.backgroundColor(Color.TRANSPARENT);
        }
        viewHolder.rlStyle.click(new MQElement.MQOnClickListener() {
            @Override public void onClick(MQElement element) {
                // The style is stored before the refresh, so the rows are redrawn after the
                // change. The listener is told last.
                ManagerFactory.instance($).createAppPropManager().setCardStyle(cardStyleModel);
                notifyDataSetChanged();
                if(onSelectCardStyleListener!=null){
                    onSelectCardStyleListener.onSelect(cardStyleModel.getId());
                }
            }
        });
    }

    /**
     * Replaces the whole data source on each call. Ids run 1 to 10, and id N is paired with the
     * pic_card_style_N image.
     */
    public void initDataSource(){
        List<CardStyleModel> dataSource = new ArrayList<CardStyleModel>();
        dataSource.add(createCardStyle(1, R.mipmap.pic_card_style_1));
        dataSource.add(createCardStyle(2, R.mipmap.pic_card_style_2));
        dataSource.add(createCardStyle(3, R.mipmap.pic_card_style_3));
        dataSource.add(createCardStyle(4, R.mipmap.pic_card_style_4));
        dataSource.add(createCardStyle(5, R.mipmap.pic_card_style_5));
        dataSource.add(createCardStyle(6, R.mipmap.pic_card_style_6));
        dataSource.add(createCardStyle(7, R.mipmap.pic_card_style_7));
        dataSource.add(createCardStyle(8, R.mipmap.pic_card_style_8));
        dataSource.add(createCardStyle(9, R.mipmap.pic_card_style_9));
        dataSource.add(createCardStyle(10, R.mipmap.pic_card_style_10));
        setDataSource(dataSource);
    }

    /**
     * Each model is created with the adapter's manager, then given its id and image resource.
     */
    public CardStyleModel createCardStyle(int id, int imgresid){
        CardStyleModel cardStyle = new CardStyleModel($);
        cardStyle.setId(id);
        cardStyle.setImgresid(imgresid);
        return cardStyle;
    }

    public static class CardStyleAdapterViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {

        @MQBindElement(R.id.iv_style)
        ProElement ivStyle;

        @MQBindElement(R.id.rl_style)
        ProElement rlStyle;

        public CardStyleAdapterViewHolder(MQElement mqElement) {
            super(mqElement);
        }
    }

    public void setOnSelectCardStyleListener(OnSelectCardStyleListener onSelectCardStyleListener) {
        this.onSelectCardStyleListener = onSelectCardStyleListener;
    }

    /**
     * Receives the id of the style that was just tapped.
     */
    public static interface OnSelectCardStyleListener{
        void onSelect(int id);
    }
}
