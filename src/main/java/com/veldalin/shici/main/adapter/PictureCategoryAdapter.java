/*
 * Shows picture categories by name; the category at the index in selected gets the highlight
 * background.
 */
package com.veldalin.shici.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.model.response.PictureCategoryModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/**
 * 背景图片的分类（横向），选中的分类高亮。
 */
public class PictureCategoryAdapter extends MQRecyclerViewAdapter<PictureCategoryAdapter.CategoryViewHolder, PictureCategoryModel> {

    /**
     * A list position, not a category id. It starts at 0, so the first category is highlighted
     * until setSelected is called.
     */
    int selected;

    public PictureCategoryAdapter(MQManager $) {
        super($);
    }

    /**
     * Only stores the index; the caller must redraw the list for the highlight to move.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_picture_category_item;
    }

    @Override
    public void onBind(CategoryViewHolder holder, int i, PictureCategoryModel category) {
        holder.tvName.text(category.getName());
        // A background of 0 removes a highlight that a recycled row may still carry.
        holder.tvName.background(i == selected ? R.drawable.shape_select_card_style : 0);
    }

    public static class CategoryViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {

        @MQBindElement(R.id.tv_name)
        ProElement tvName;

        public CategoryViewHolder(MQElement element) {
            super(element);
        }
    }
}
