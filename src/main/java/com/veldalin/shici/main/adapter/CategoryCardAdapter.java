/*
 * Shows top-level categories, each with a picture, a "more" link and a two-column nested list of
 * at most ten child categories. Children are fetched per parent id through the post manager and
 * kept in childrenByParentId, so later binds of the same parent show them at once. setData fills
 * the nested list, cutting it to ten entries. Tapping a child opens PoemListActivity with its id,
 * and "more" opens CategoryMoreActivity for the parent.
 */
package com.veldalin.shici.main.adapter;

import android.support.v7.widget.GridLayoutManager;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.activity.CategoryMoreActivity;
import com.veldalin.shici.main.activity.PoemListActivity;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.model.common.CategoryMappingModel;
import com.veldalin.shici.model.response.CategoryModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

import org.json.JSONObject;

public class CategoryCardAdapter extends MQRecyclerViewAdapter<CategoryCardAdapter.CardViewHolder, CategoryModel> {

    /**
     * The cache lasts as long as the adapter. Entries are only added here, on successful loads,
     * and never removed.
     */
    Map<Integer, List<CategoryModel>> childrenByParentId = new HashMap<>();
    public CategoryCardAdapter(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_category_card;
    }

    @Override
    public void onBind(final CardViewHolder holder, int position, CategoryModel data) {
        holder.tv_more.click(element -> CategoryMoreActivity.open($, data));
        try {
            // A negative mapping means there is no local image, so the thumbnail URL is read from
            // the category's "more" JSON instead. Any failure, such as bad JSON or a missing key,
            // is printed and leaves the picture as it was.
            int resource = CategoryMappingModel.createInstance().getMappingImage(data.getName());
            if(resource<0) {
                JSONObject more = $.util().json().parse(data.getMore());
                holder.ivPic.loadImageFadeIn(more.get("thumbnail").toString());
            }else{
                holder.ivPic.image(resource);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The layout manager is recreated on every bind. The prefetch count and view cache size of
        // 10 match the ten-item cap in setData.
        GridLayoutManager layoutManager = new GridLayoutManager($.getContext(), 2);
        layoutManager.setInitialPrefetchItemCount(10);
        holder.flowlayout.toRecycleView().setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the outer list scrolls instead of the child grid.
        holder.flowlayout.toRecycleView().setNestedScrollingEnabled(false);
        holder.flowlayout.toRecycleView().setHasFixedSize(true);
        holder.flowlayout.toRecycleView().setItemViewCacheSize(10);
        // A new item adapter is built on every bind, but it is only installed when the nested list
        // has none. A recycled holder keeps its first adapter, and setData refills it.
        CategoryItemAdapter categoryAdapter = new CategoryItemAdapter($);
        categoryAdapter.setDataSource(new ArrayList<CategoryModel>());
        categoryAdapter.setOnItemClickListener(new OnItemClickListener<CategoryModel>() {
            @Override
            public void onItemClick(int position, CategoryModel categoryModel) {
                PoemListActivity.open($, categoryModel.getId());
            }
        });
        if (holder.flowlayout.toRecycleView().getAdapter() == null) {
            holder.flowlayout.toRecycleView().setAdapter(categoryAdapter);
            categoryAdapter.notifyDataSetChanged();

        }
        // Cached children are shown at once. Otherwise the row is emptied and they load
        // asynchronously; the result fills the row only while it still shows this parent. A
        // failed load caches nothing, so the next bind of this parent tries again.
        if (childrenByParentId.containsKey(data.getId())) {
            setData(holder, childrenByParentId.get(data.getId()));
            holder.flowlayout.toRecycleView().getAdapter().notifyDataSetChanged();
        } else {
            setData(holder, new ArrayList<CategoryModel>());
            ManagerFactory.instance($).createPostManager().getCategoriesByParentId(data.getId(), true, new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    if (result.isSuccess()) {
                        // The result is cast to a list of CategoryModel. It is cached even when
                        // the holder has moved on to another row.
                        List<CategoryModel> categories = (List<CategoryModel>) result.getResult();
                        if (holder.getAdapterPosition() == position)
                            setData(holder, categories);
                        childrenByParentId.put(data.getId(), categories);
                    }
                }

            });

        }

    }

    /**
     * Needs the nested list's adapter to be a CategoryItemAdapter that is already installed. With
     * 14 children, subList(0, 10) shows the first ten; the sublist is a view of the cached list.
     */
    void setData(CardViewHolder holder, List<CategoryModel> categories) {
        if (categories.size() > 10) {
            ((CategoryItemAdapter) holder.flowlayout.toRecycleView().getAdapter()).setDataSource(categories.subList(0, 10));
        } else {
            ((CategoryItemAdapter) holder.flowlayout.toRecycleView().getAdapter()).setDataSource(categories);
        }
        holder.flowlayout.toRecycleView().getAdapter().notifyDataSetChanged();
    }


    /**
     * Its fields are filled by the generated binder. onBind here never writes tvTitle.
     */
    public static class CardViewHolder extends MQRecyclerViewHolder {
        @MQBindElement(R.id.tv_title)
        ProElement tvTitle;


        @MQBindElement(R.id.iv_pic)
        ProElement ivPic;

        @MQBindElement(R.id.flowlayout_subcates)
        ProElement flowlayout;

        @MQBindElement(R.id.tv_more)
        ProElement tv_more;


        public CardViewHolder(MQElement mqElement) {
            super(mqElement);
        }

    }
}
