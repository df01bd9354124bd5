/*
 * Changes the size of poem text in steps between a minimum and a maximum, and opens a font picker;
 * both values live in IAppPropManager. A size change stores the value, redraws the preview and
 * then fires events. A font choice is stored by SelectFontDialog, so here it only redraws the
 * preview.
 */
package com.veldalin.shici.main.activity;

import android.util.TypedValue;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.dialog.SelectFontDialog;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.app.interfaces.IAppPropManager;
import com.veldalin.shici.model.response.FontModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

/**
 * 设置：诗词正文的字号与字体。改动后发出 "updatefont"、"updatefontcategory"、"updatefontlist"，
 * 卡片、分类与诗词列表据此刷新
 */
public class SettingActivity extends BaseMainActivity {

    /**
     * Both bounds are inclusive; a change is refused only when the result falls outside 12 to 30.
     */
    public static final int FONT_SIZE_MIN = 12;
    public static final int FONT_SIZE_MAX = 30;
    /**
     * With an odd stored size, such as 15, the steps run 13 to 29; pressing bigger at 29 gives 31,
     * which is refused, so odd sizes stop at 29.
     */
    public static final int FONT_SIZE_STEP = 2;

    @MQBindElement(R.id.tv_font_size)
    ProElement tv_font_size;
    @MQBindElement(R.id.btn_font_smaller)
    ProElement btn_font_smaller;
    @MQBindElement(R.id.btn_font_bigger)
    ProElement btn_font_bigger;
    @MQBindElement(R.id.ll_font)
    ProElement ll_font;
    @MQBindElement(R.id.tv_preview)
    ProElement tv_preview;

    IAppPropManager appPropManager;

    @Override
    protected int onLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onInit() {
        showNavBar("设置", true);
        appPropManager = ManagerFactory.instance($).createAppPropManager();
        // Must run after appPropManager is set, since it reads the stored size.
        updatePreview();

        btn_font_smaller.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                changeFontSize(-FONT_SIZE_STEP);
            }
        });
        btn_font_bigger.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                changeFontSize(FONT_SIZE_STEP);
            }
        });
        ll_font.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                SelectFontDialog dialog = new SelectFontDialog(SettingActivity.this);
                dialog.setOnSelectFontListener(new SelectFontDialog.OnSelectFontListener() {
                    @Override
                    public void onSelect(FontModel font) {
                        // 对话框已保存所选字体并通知了各列表
                        updatePreview();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Reads the stored size on each press instead of keeping a field. Example: at 30, pressing
     * bigger gives 32, so it shows the maximum toast and stores and fires nothing.
     */
    void changeFontSize(int delta) {
        int size = appPropManager.getFontSize() + delta;
        if (size < FONT_SIZE_MIN || size > FONT_SIZE_MAX) {
            $.toast(delta > 0 ? "已经是最大字号" : "已经是最小字号");
            return;
        }
        appPropManager.setFontSize(size);
        updatePreview();
        // Fired only after setFontSize, so the new size is stored when the events go out.
        $.fireEvent("updatefont");
        $.fireEvent("updatefontcategory");
        $.fireEvent("updatefontlist");
    }

    /**
     * Applies the size in dp and asks the font manager for the typeface on every call, so a font
     * saved by the dialog shows up here.
     */
    void updatePreview() {
        int size = appPropManager.getFontSize();
        tv_font_size.text("" + size);
        tv_preview.toTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        tv_preview.toTextView().setTypeface(ManagerFactory.instance($).createFontManager().getTypeface());
    }

    public static void open(MQManager $) {
        // Requires the manager's activity to be a BaseActivity.
        $.getActivity(BaseActivity.class).startActivityAnimate(SettingActivity.class);
    }
}
