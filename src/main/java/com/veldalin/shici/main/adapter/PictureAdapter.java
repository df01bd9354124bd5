/*
 * Shows background picture URLs as rows. Each row fades its image in and outlines itself when its
 * URL equals the stored card picture.
 */
package com.veldalin.shici.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.manager.ManagerFactory;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/**
 * 背景图片（网格），当前卡片背景高亮。
 */
public class PictureAdapter extends MQRecyclerViewAdapter<PictureAdapter.PictureViewHolder, String> {

    public PictureAdapter(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_picture_item;
    }

    @Override
    public void onBind(PictureViewHolder holder, int i, String url) {
        holder.ivPicture.loadImageFadeIn(url);
        // Reads the stored picture on every bind, so redrawing the list moves the outline after
        // the picture changes. The URL must not be null, since equals is called on it.
        boolean selected = url.equals(ManagerFactory.instance($).createAppPropManager().getCardPicture());
        // A background of 0 clears the outline on unselected rows, which matters because rows are
        // recycled.
        holder.rlPicture.background(selected ? R.drawable.shape_select_card_style : 0);
    }

    public static class PictureViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {

        @MQBindElement(R.id.rl_picture)
        ProElement rlPicture;
        @MQBindElement(R.id.iv_picture)
        ProElement ivPicture;

        public PictureViewHolder(MQElement element) {
            super(element);
        }
    }
}
