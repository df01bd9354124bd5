/*
 * Fills a learn-record row from LearnItemModel. The values are shown as the model returns them;
 * only brackets, a space and a seconds suffix are added.
 */
package com.veldalin.shici.main.adapter;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.model.response.LearnItemModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/** 学习记录的一行：诗名、练习类型、用时和时间。 */
public class LearnItemAdapter extends MQRecyclerViewAdapter<LearnItemAdapter.LearnViewHolder, LearnItemModel> {

    public LearnItemAdapter(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_learn_item;
    }

    @Override
    public void onBind(LearnViewHolder holder, int position, LearnItemModel item) {
        // A title X shows as 《X》; a null title would show as 《null》 through string concatenation.
        holder.tv_title.text("《" + item.getPostTitle() + "》");
        // Example: a type description D and a duration of 45 give "D 45秒".
        holder.tv_type.text(item.getTypeDesp() + " " + item.getDuration() + "秒");
        // The creation time is shown as the model gives it, with no formatting here.
        holder.tv_time.text(item.getCreateTime());
    }

    public static class LearnViewHolder extends MQRecyclerViewHolder {
        @MQBindElement(R.id.tv_title)
        ProElement tv_title;
        @MQBindElement(R.id.tv_type)
        ProElement tv_type;
        @MQBindElement(R.id.tv_time)
        ProElement tv_time;

        public LearnViewHolder(MQElement itemElement) {
            super(itemElement);
        }
    }
}
