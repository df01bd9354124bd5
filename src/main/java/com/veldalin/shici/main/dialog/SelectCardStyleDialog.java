/*
 * Shows a horizontal list of card styles and passes the picked style number to
 * OnSelectCardStyleListener. BaseDialog.onCreate sets the layout from onLayout and binds the
 * views. This onCreate then makes the back button dismiss, fills the adapter with its own data and
 * relays the adapter's selection to the dialog's listener. When that listener is null, a selection
 * is ignored.
 */
package com.veldalin.shici.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.WindowManager;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.adapter.CardStyleAdapter;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;

public class SelectCardStyleDialog extends BaseDialog {

    @MQBindElement(R.id.rv_main)
    ProElement rvMain;
    @MQBindElement(R.id.iv_back)
    ProElement ivBack;

    CardStyleAdapter cardStyleAdapter;
    OnSelectCardStyleListener onSelectCardStyleListener;

    public void setOnSelectCardStyleListener(OnSelectCardStyleListener onSelectCardStyleListener) {
        this.onSelectCardStyleListener = onSelectCardStyleListener;
    }

    public SelectCardStyleDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing FLAG_DIM_BEHIND leaves the content behind the dialog undarkened.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ivBack.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                dismiss();
            }
        });
        cardStyleAdapter = new CardStyleAdapter($);
        cardStyleAdapter.initDataSource();
        cardStyleAdapter.setOnSelectCardStyleListener(new CardStyleAdapter.OnSelectCardStyleListener() {
            @Override
            public void onSelect(int styleNum) {
                if (onSelectCardStyleListener != null) {
                    onSelectCardStyleListener.onSelect(styleNum);
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager($.getContext());
        // Horizontal orientation lays the styles out side by side, scrolling sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMain.toRecycleView().setLayoutManager(linearLayoutManager);
        rvMain.toRecycleView().setAdapter(cardStyleAdapter);
    }

    @Override
    protected int onLayout() {
        return R.layout.dialog_select_card_style;
    }

    public interface OnSelectCardStyleListener {
        void onSelect(int styleNum);
    }
}
