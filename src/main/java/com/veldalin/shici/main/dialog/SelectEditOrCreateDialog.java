/*
 * A bottom sheet offering two ways to open the creation screen for a home-page card, plus cancel.
 * The card must be given with setCard before an option is tapped. It is passed to CreationActivity
 * as it is, and a null card is not checked here. Each option dismisses the dialog before opening
 * the next screen.
 */
package com.veldalin.shici.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.activity.CreationActivity;
import com.veldalin.shici.model.response.CardModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;

/** 首页卡片的“编辑/创作”选择：编辑打开卡片创作；创作以创作中心的方式打开（保存时上传并发布到社区）。 */
public class SelectEditOrCreateDialog extends BaseDialog {

    @MQBindElement(R.id.ll_edit)
    ProElement llEdit;
    @MQBindElement(R.id.ll_create)
    ProElement llCreate;
    @MQBindElement(R.id.tv_cancel)
    ProElement tvCancel;

    /**
     * Set through setCard. It stays null if setCard is never called.
     */
    CardModel card;

    public SelectEditOrCreateDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    public void setCard(CardModel card) {
        this.card = card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is placed at the bottom and spans the full width, with its height fitted to
        // the content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        llEdit.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                dismiss();
                // Edit opens the creation screen with just the card.
                CreationActivity.open($, card);
            }
        });
        llCreate.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                dismiss();
                // The extra true argument is the only difference from the edit path, and it
                // selects the publish-on-save mode.
                CreationActivity.open($, card, true);
            }
        });
        tvCancel.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                dismiss();
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.dialog_select_edit_or_create;
    }
}
