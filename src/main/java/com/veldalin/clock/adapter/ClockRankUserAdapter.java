/*
 * Shows a ranking as list rows. onLayout supplies the row layout, and onBind copies one
 * ClockUserModel's rank, avatar, nickname, clock days and earnings into the holder's views.
 * ClockRankUserAdapter$ClockRankUserViewHolder$MQBinder fills those views from the @MQBindElement
 * ids.
 */
package com.veldalin.clock.adapter;

import com.veldalin.clock.model.ClockUserModel;
import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/** 已结算挑战的排行：名次、头像、昵称、打卡天数和收益。 */
public class ClockRankUserAdapter extends MQRecyclerViewAdapter<ClockRankUserAdapter.ClockRankUserViewHolder, ClockUserModel> {

    public ClockRankUserAdapter(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.clock_adapter_rank_user;
    }

    @Override
    public void onBind(ClockRankUserViewHolder holder, int position, ClockUserModel model) {
        // Prefixing an empty string turns the int rank into its decimal text, so 3 becomes "3".
        holder.tv_rank.text("" + model.getRank());
        holder.iv_avatar.loadImageFadeIn(model.getAvatar(), true);
        holder.tv_nickname.text(model.getNickname());
        // For clockDays 7 this reads 打卡7天, and earnings "12.5" on the next line becomes +12.5元.
        holder.tv_days.text("打卡" + model.getClockDays() + "天");
        holder.tv_earnings.text("+" + model.getEarnings() + "元");
    }

    public static class ClockRankUserViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {
        @MQBindElement(R.id.tv_rank)
        ProElement tv_rank;
        @MQBindElement(R.id.iv_avatar)
        ProElement iv_avatar;
        @MQBindElement(R.id.tv_nickname)
        ProElement tv_nickname;
        @MQBindElement(R.id.tv_days)
        ProElement tv_days;
        @MQBindElement(R.id.tv_earnings)
        ProElement tv_earnings;

        public ClockRankUserViewHolder(MQElement $) {
            super($);
        }
    }
}
