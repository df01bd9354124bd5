/*
 * Common base over MQDialog: the constructors pass straight through, and onCreate sets the layout
 * returned by onLayout and binds the dialog's fields, skipping both when that id is 0.
 */
package com.veldalin.shici.main.dialog;

import android.content.Context;
import android.os.Bundle;

import m.query.dialog.MQDialog;
import m.query.main.MQManager;

/**
 * 基类，可以修改替代 MQDialog
 */
public class BaseDialog extends MQDialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseDialog(MQManager $, int themeResId) {
        super($, themeResId);
    }

    public BaseDialog(MQManager $) {
        super($);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = onLayout();
        if (layoutId != 0) {
            setContentView(layoutId);
            $.binder(this);
        }
    }

    /**
     * Dialogs that set their own content keep this default of 0.
     */
    protected int onLayout() {
        return 0;
    }
}
