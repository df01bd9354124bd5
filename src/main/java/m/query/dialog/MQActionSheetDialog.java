/*
 * Bottom sheet dialog built in code. The Builder collects option texts and click listeners into
 * the dialog, and create shows it, which lets onCreate lay out one row per option plus a cancel
 * row. Options must be added before create, because the rows are built only once, when the dialog
 * is first shown.
 */
package m.query.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import m.query.main.MQManager;

/**
 * 底部弹出的选项单：MQActionSheetDialog.createBuilder($).addSheet(..).addCancelListener(..).create()
 * 会建好并显示。选项的点击交给调用者（由它决定何时 dismiss）；没有取消监听时“取消”直接关闭。
 */
public class MQActionSheetDialog extends MQDialog {

    /**
     * texts and listeners are parallel lists kept index-aligned by addSheet; row i uses
     * texts.get(i) with listeners.get(i).
     */
    final List<String> texts = new ArrayList<>();
    final List<View.OnClickListener> listeners = new ArrayList<>();
    View.OnClickListener cancelListener;

    public MQActionSheetDialog(Context context) {
        super(context);
    }

    public static Builder createBuilder(MQManager $) {
        return new Builder($);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires this call before setContentView, which follows below; otherwise the
        // title feature cannot be removed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.parseColor("#eeeeee"));
        for (int i = 0; i < texts.size(); i++) {
            box.addView(item(texts.get(i), listeners.get(i)), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, $.px(50)));
            // A 1 px view with no background goes between rows but not after the last one, letting
            // the grey box colour show through as a divider.
            if (i < texts.size() - 1) {
                box.addView(new View(getContext()), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, $.px(50));
        // The top margin leaves a strip of the grey box between the options and the cancel row.
        lp.topMargin = $.px(8);
        box.addView(item("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        }), lp);
        setContentView(box);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background, bottom gravity and full width make the sheet sit
            // flush against the bottom edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    TextView item(String text, View.OnClickListener l) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.WHITE);
        tv.setOnClickListener(l);
        return tv;
    }

    public static class Builder {

        final MQActionSheetDialog dialog;

        Builder(MQManager $) {
            dialog = new MQActionSheetDialog($.getContext());
        }

        public Builder addSheet(String text, View.OnClickListener l) {
            dialog.texts.add(text);
            dialog.listeners.add(l);
            return this;
        }

        public Builder addCancelListener(View.OnClickListener l) {
            dialog.cancelListener = l;
            return this;
        }

        /** 建好并显示。 */
        public MQActionSheetDialog create() {
            // Dialog.show triggers onCreate on the first show, so the rows are built from whatever
            // was added up to this point.
            dialog.show();
            return dialog;
        }
    }
}
