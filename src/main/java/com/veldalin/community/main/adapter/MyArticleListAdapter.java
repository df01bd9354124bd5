/*
 * Shows each ArticleModel as a row of excerpt, image and time, and tapping the row opens
 * PostActivity for that article's id. The views come from the holder fields that
 * MyArticleListAdapter$MyArticleListViewHolder$MQBinder fills.
 */
package com.veldalin.community.main.adapter;

import com.veldalin.community.main.activity.PostActivity;
import com.veldalin.community.model.ArticleModel;
import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class MyArticleListAdapter extends MQRecyclerViewAdapter<MyArticleListAdapter.MyArticleListViewHolder, ArticleModel> {

    public MyArticleListAdapter(MQManager $) {
        super($);
    }

    @Override
    public void onBind(MyArticleListViewHolder holder, int position, final ArticleModel model) {
        holder.tv_descript.text(model.getExcerpt());
        holder.iv_pic.loadImageFadeIn(model.getImage());
        holder.tv_time.text(model.getTime());
        // The listener captures this bind's model, so a rebound row opens the article it currently
        // shows.
        holder.ll_main_box.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                PostActivity.open($, model.getId());
            }
        });
    }

    @Override
    public int onLayout() {
        // This layout is inflated per row and has to contain the four ids the holder binds.
        return R.layout.community_adapter_my_article_list;
    }

    /**
     * The fields are package-private so the binder in this package can assign them.
     */
    public static class MyArticleListViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {
        @MQBindElement(R.id.tv_descript)
        ProElement tv_descript;
        @MQBindElement(R.id.tv_time)
        ProElement tv_time;
        @MQBindElement(R.id.iv_pic)
        ProElement iv_pic;
        @MQBindElement(R.id.ll_main_box)
        ProElement ll_main_box;

        public MyArticleListViewHolder(MQElement $) {
            super($);
        }
    }
}
