/*
 * A recycler adapter that shows each CategoryModel's name in a small card layout;
 * CategoryCardAdapter uses it for the child categories under each parent.
 */
package com.veldalin.shici.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.model.response.CategoryModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class CategoryItemAdapter extends MQRecyclerViewAdapter<CategoryItemAdapter.CardViewHolder, CategoryModel> {
    /**
     * Only stored and returned through the getter and setter; onBind does not read it.
     */
    private int categoryId;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public CategoryItemAdapter(MQManager $) {
        super($);

    }

    @Override
    public int onLayout() {
        return R.layout.adapter_category_item_card;
    }

    @Override
    public void onBind(CardViewHolder holder, int position, CategoryModel data) {
        holder.tv_category_title.text(data.getName());
    }


    /**
     * Its title field is filled by the generated binder.
     */
    public static class CardViewHolder extends MQRecyclerViewHolder {

        @MQBindElement(R.id.tv_category_title)
        ProElement tv_category_title;

        public CardViewHolder(MQElement mqElement) {
            super(mqElement);
        }

    }
}
