/*
 * Base dialog that gives every subclass a manager bound to the dialog itself.
 */
package m.query.dialog;

import android.app.Dialog;
import android.content.Context;

import m.query.main.MQManager;

/**
 * 对话框基类：$ 在构造时建好，它的 element(id) 和 binder(this) 查找的是本对话框的内容。
 */
public class MQDialog extends Dialog {

    protected MQManager $;

    public MQDialog(Context context) {
        super(context);
        $ = new MQManager(this);
    }

    public MQDialog(Context context, int themeResId) {
        super(context, themeResId);
        $ = new MQManager(this);
    }

    public MQDialog(MQManager $, int themeResId) {
        // The passed manager is used only for its context; the constructor chain builds a new
        // manager bound to this dialog.
        this($.getContext(), themeResId);
    }

    public MQDialog(MQManager $) {
        this($.getContext());
    }
}
