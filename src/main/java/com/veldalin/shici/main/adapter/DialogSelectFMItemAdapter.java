/*
 * Lists a poem's audio versions. The row whose bean id equals selectedFMid shows its check mark
 * and sets its title to selected; the other rows hide the mark but keep its space.
 */
package com.veldalin.shici.main.adapter;

import android.view.View;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.model.response.PostModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/** 音频版本列表的一行：标题，选中的那一行打勾。 */
public class DialogSelectFMItemAdapter extends MQRecyclerViewAdapter<DialogSelectFMItemAdapter.FMItemViewHolder, PostModel.AudioFMBean> {

    /**
     * Compared with each bean's id in onBind; a value that matches no bean leaves every row
     * unselected.
     */
    long selectedFMid;

    public DialogSelectFMItemAdapter(MQManager $, long selectedFMid) {
        super($);
        this.selectedFMid = selectedFMid;
    }

    /**
     * Only stores the id; rows already on screen keep their old state until they are bound again.
     */
    public void setSelectedFMid(long selectedFMid) {
        this.selectedFMid = selectedFMid;
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_dialog_select_fm_item;
    }

    @Override
    public void onBind(FMItemViewHolder holder, int position, PostModel.AudioFMBean bean) {
        holder.tv_title.text(bean.getTitle());
        boolean selected = bean.getId() == selectedFMid;
        // INVISIBLE rather than GONE, so titles line up the same whether or not their row is
        // checked.
        holder.tv_selected.visible(selected ? View.VISIBLE : View.INVISIBLE);
        // The selected state lets the title's selector drawables style the chosen row.
        holder.tv_title.toView().setSelected(selected);
    }

    public static class FMItemViewHolder extends MQRecyclerViewHolder {
        @MQBindElement(R.id.tv_title)
        ProElement tv_title;
        @MQBindElement(R.id.tv_selected)
        ProElement tv_selected;

        public FMItemViewHolder(MQElement itemElement) {
            super(itemElement);
        }
    }
}
