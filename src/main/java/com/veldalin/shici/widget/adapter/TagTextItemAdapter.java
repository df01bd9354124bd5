/*
 * RecyclerView adapter whose data is a list of tag strings. Each row shows its string in tvTag,
 * and tapping ivDel removes that string from the list, animates the removal and then tells the
 * delete listener. The list belongs to the base adapter and is reached through getDataSource, so
 * TagTextView reads the shortened list inside the callback.
 */
package com.veldalin.shici.widget.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class TagTextItemAdapter extends MQRecyclerViewAdapter<TagTextItemAdapter.TagTextItemViewHolder, String> {

    public TagTextItemAdapter(MQManager $) {
        super($);
    }

    OnDeleteListener onDeleteListener;

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    public int onLayout() {
        return R.layout.widget_adapter_tag_text_item;
    }

    @Override
    public void onBind(TagTextItemViewHolder holder, final int i, final String model) {
        holder.tvTag.text(model);
        holder.ivDel.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement $el) {
                if(getDataSource() != null && getDataSource().size() > 0){
                    // the bound position is stale after earlier removals, so look the item up again
                    int position = getDataSource().indexOf(model);
                    // indexOf matches by equality, so with duplicates the first equal string is
                    // removed: for a, b, a, tapping the last row removes index 0.
                    if(position >= 0){
                        getDataSource().remove(position);
                        notifyItemRemoved(position);
                        // Called after removal so the listener sees the updated list.
                        if(onDeleteListener != null){
                            onDeleteListener.onDelete(model);
                        }
                    }
                }
            }
        });
    }

    public static class TagTextItemViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder{

        @MQBindElement(R.id.tv_tag)
        ProElement tvTag;
        @MQBindElement(R.id.iv_del)
        ProElement ivDel;

        public TagTextItemViewHolder(MQElement $el) {
            super($el);
        }
    }

    public interface OnDeleteListener{
        void onDelete(String model);
    }
}
