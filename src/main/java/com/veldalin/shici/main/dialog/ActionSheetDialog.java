/*
 * Builds a bottom-anchored list dialog in code: an optional title, one tappable row per added item
 * with 1dp separators, and a separate cancel row below. DialogBuilder forwards each setting to the
 * dialog's setters and to addSheet. Its create() then runs createDialog, which builds the views
 * from the collected state, places the window at the bottom, shows it and sets the content. Item
 * labels and listeners live in two lists that are filled together, so index i of each belongs to
 * the same row. Heights and the bottom margin are stored in pixels, converted from dp when they
 * are set.
 */
package com.veldalin.shici.main.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalin.shici.R;

import java.util.ArrayList;

import m.query.main.MQManager;

/**
 * 仿iOS的ActionSheet风格，实现底部弹出列表式Dialog，返回按钮消失Dialog
 */
public class ActionSheetDialog extends BaseDialog {

    /**
     * Used to create every view and to read the screen density in dp2px; init assigns it before
     * any dp2px call.
     */
    Context context;

    /**
     * Vertical column holding the title, rows, separators and cancel row; createDialog creates it
     * and wraps it in a RelativeLayout pinned to the bottom.
     */
    private LinearLayout parentLayout;

    private String title;//标题

    private String cancel;//取消文字

    /**
     * Text sizes go to TextView.setTextSize(float), which reads them as sp.
     */
    private int cancelTextSize;//取消文字的大小
    private int titleTextSize;//标题文字的大小
    private int sheetTextSize;//条目的大小

    /**
     * Heights and margin are pixels: the defaults come from dp2px(40) and dp2px(10), and the
     * setters convert the dp they receive.
     */
    private int cancelHeight;//取消按钮的高度
    private int titleHeight;//标题控件的高度
    private int sheetHeight;//条目的高度
    private int marginBottom;//底部的距离

    private int cancelTextColor;//取消文字的颜色
    private int titleTextColor;//标题文字的颜色
    private int sheetTextColor;//条目的颜色

    private TextView titleTextView;//标题控件
    /**
     * Kept the same length as sheetListenerList because addSheet is the only place either list
     * grows; createDialog reads both at the same index.
     */
    private ArrayList<String> sheetTextList;//条目中的文字集合
    private TextView cancelButton;//底部的取消按钮
    private ArrayList<TextView> sheetList;//条目中的文本控件集合
    private ArrayList<View.OnClickListener> sheetListenerList;//条目监听器
    /**
     * Nothing in this class dismisses the dialog on a tap, so a tap on the cancel row or an item
     * row only runs the listener given for it.
     */
    private View.OnClickListener cancelListener;//底部的取消按钮的监听器

    /**
     * 初始化
     */
    public ActionSheetDialog(Context context) {
        // The constructor only stores defaults; no view exists until createDialog runs.
        super(context, R.style.CommonDialog);
        init(context);
    }

    /**
     * 初始化组件
     * context 当前的Activity的上下文
     */
    private void init(Context context) {
        // Must come before the dp2px calls below, which read the density through this context.
        this.context = context;
        cancel = "取消";

        // createBuilder replaces the title and sheet colours with its own presets.
        titleTextColor = Color.parseColor("#aaaaaa");
        cancelTextColor = Color.parseColor("#666666");
        sheetTextColor = Color.parseColor("#666666");

        titleTextSize = 14;
        cancelTextSize = 16;
        sheetTextSize = 16;

        // On a screen with density 3.0, dp2px(40) gives 40*3+0.5 = 120.5, truncated to 120 px.
        titleHeight = this.dp2px(40);
        cancelHeight = this.dp2px(40);
        sheetHeight = this.dp2px(40);
        marginBottom = this.dp2px(10);

        // With both lists empty, createDialog shows only the title (if any) and the cancel row.
        sheetList = new ArrayList<>();
        sheetTextList = new ArrayList<String>();
        sheetListenerList = new ArrayList<View.OnClickListener>();
    }

    /**
     * 创建Dialog
     */
    private ActionSheetDialog createDialog() {
        // 背景父布局
        parentLayout = new LinearLayout(context);
        // The ARGB value has zero alpha, so the column itself is invisible and only the row
        // backgrounds show.
        parentLayout.setBackgroundColor(Color.parseColor("#00000000"));
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        //如果设置了标题
        if ($.util().str().isNotBlank(title)) {
            // Created only for a non-blank title, but the separator and background choices below
            // test title != null instead.
            titleTextView = new TextView(context);
            titleTextView.setGravity(Gravity.CENTER);
            titleTextView.setText(title);
            titleTextView.setTextColor(titleTextColor);
            titleTextView.setTextSize(titleTextSize);
            titleTextView
                    .setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_top_up));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, titleHeight);
            parentLayout.addView(titleTextView, layoutParams);
        }

        /** 两个控件之间的分割线 */
        for (int i = 0; i < sheetTextList.size(); i++) {
            //如果存在标题，则第一个按钮最上方要有分割线
            if (i == 0 && title != null) {
                // 分隔线控件
                View bottomLine = new View(context);
                // With a title, a separator also goes above the first row; 3 items give 3
                // separators with a title and 2 without.
                bottomLine.setBackgroundColor(Color.parseColor("#eeeeee"));
                //在数组的第一个加一条线
                parentLayout.addView(bottomLine, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(1)));
            }
            // 每条按钮
            TextView textView = new TextView(context);
            // Each row's label and listener come from index i of the two parallel lists.
            textView.setGravity(Gravity.CENTER);
            textView.setText(sheetTextList.get(i));
            textView.setTextColor(sheetTextColor);
            textView.setTextSize(sheetTextSize);
            //判断just单纯一个按钮，还是最上面一个按钮，或者最后一个按钮
            //如果存在标题，则最后一个按钮为底部
            if (title != null) {
                // With a title, the last row gets dialog_bottom_selector and every other row
                // layout_white_selector, since the title view takes dialog_top_up.
                if (i == sheetTextList.size() - 1) {
                    textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_bottom_selector));
                } else {
                    textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.layout_white_selector));
                }
            } else {
                // Without a title: a lone row gets dialog_white_selector; otherwise row 0 gets the
                // top selector, the last row the bottom selector and the rest
                // layout_white_selector. For 3 rows that is top, plain, bottom.
                if (sheetTextList.size() == 1) {
                    textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_white_selector));
                } else if (i == 0) {
                    textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_top_selector));
                } else if (i == sheetTextList.size() - 1) {
                    textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_bottom_selector));
                } else {
                    textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.layout_white_selector));
                }
            }
            //将按钮添加到界面中
            textView.setOnClickListener(sheetListenerList.get(i));
            // Each row is full width and sheetHeight px tall; its click listener was set just
            // above from sheetListenerList.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sheetHeight);
            parentLayout.addView(textView, layoutParams);
            //将每一个按钮添加到按钮数组里面(用不上)
            sheetList.add(textView);
            //最后一个按钮实现分隔线
            if (i != sheetTextList.size() - 1) {
                // 分隔线控件
                View bottomLine = new View(context);
                // Separators go only between rows, so the last row is followed directly by the
                // cancel row.
                bottomLine.setBackgroundColor(Color.parseColor("#eeeeee"));
                parentLayout.addView(bottomLine, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(1)));
            }
        }

        // 取消按钮
        cancelButton = new TextView(context);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setText(cancel);
        cancelButton.setTextColor(cancelTextColor);
        cancelButton.setTextSize(cancelTextSize);
        cancelButton
                .setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_white_selector));
        cancelButton.setOnClickListener(cancelListener);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cancelHeight);
        // A 4dp top margin sets the cancel row apart from the item rows.
        layoutParams.setMargins(0, dp2px(4), 0, 0);
        parentLayout.addView(cancelButton, layoutParams);

        //---实现底部弹出----------------------------------------------
        Window dialogWindow = this.getWindow();
        // With bottom gravity, lp.y is an offset up from the bottom edge of the screen, here
        // marginBottom px.
        dialogWindow.setGravity(Gravity.BOTTOM);// 居下
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = marginBottom; // 新位置Y坐标
        //---------------------------

        show();//显示Dialog
        // show() has already run onCreate; since onLayout returns 0, BaseDialog set no layout, so
        // the wrapper set below is the only content.
        RelativeLayout mRelativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Aligns the column to the bottom of the full-size wrapper so the rows sit at the bottom.
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mRelativeLayout.addView(parentLayout, relativeLayoutParams);
        setContentView(mRelativeLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //设置取消监听
        setCancelable(true);
        //设置事件点击空白区域是否可以被关闭
        setCanceledOnTouchOutside(true);
        //返回当前Dialog，继续点击功能
        return this;
    }

    /**
     * 添加Sheet按钮
     */
    private void addSheet(String strItem, View.OnClickListener listener) {
        // Rows appear top to bottom in the order of these calls; duplicate labels are allowed, and
        // the row is only built if the call comes before createDialog.
        sheetTextList.add(strItem);
        sheetListenerList.add(listener);
    }

    /**
     * 设置取消按钮的文字
     */
    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    /**
     * 设置取消按钮的高度
     */
    public void setCancelHeight(int cancelHeight) {
        // The argument is in dp; for example 50 on a density 2.0 screen is stored as 100 px.
        this.cancelHeight = dp2px(cancelHeight);
    }

    /**
     * 设置取消按钮的文字的颜色
     */
    public void setCancelTextColor(int cancelTextColor) {
        // The colour and size setters store raw values, which take effect only when createDialog
        // builds the views.
        this.cancelTextColor = cancelTextColor;
    }

    /**
     * 设置取消按钮的文字的大小
     */
    public void setCancelTextSize(int cancelTextSize) {
        this.cancelTextSize = cancelTextSize;
    }

    /**
     * 设置条目的高度
     */
    public void setSheetHeight(int sheetHeight) {
        this.sheetHeight = dp2px(sheetHeight);
    }

    /**
     * 设置条目的文字颜色
     */
    public void setSheetTextColor(int sheetTextColor) {
        this.sheetTextColor = sheetTextColor;
    }

    /**
     * 设置条目的文字大小
     */
    public void setSheetTextSize(int sheetTextSize) {
        this.sheetTextSize = sheetTextSize;
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置标题的高度
     */
    public void setTitleHeight(int titleHeight) {
        this.titleHeight = dp2px(titleHeight);
    }

    /**
     * 设置标题的文字颜色
     */
    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    /**
     * 设置标题的文字大小
     */
    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    /**
     * 设置底部距离
     */
    public void setMargin(int marginBottom) {
        // The stored pixel value becomes the window's lp.y offset in createDialog.
        this.marginBottom = dp2px(marginBottom);
    }

    /**
     * 添加取消监听器
     */
    public void addCancelListener(View.OnClickListener cancelListener) {
        // Holds a single listener; a later call replaces the earlier one.
        this.cancelListener = cancelListener;
    }

    /**
     * 将dp转换为px
     */
    private int dp2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 41dp at density 1.5 is
        // 61.5+0.5 = 62.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected int onLayout() {
        // Returning 0 keeps BaseDialog.onCreate from setting a layout or binding fields, so the
        // views come only from createDialog.
        return 0;
    }

    public static DialogBuilder createBuilder(MQManager $) {
        // Starts from the manager's context and presets the cancel text and the title, cancel and
        // sheet colours over the init defaults.
        return new DialogBuilder($.getContext())
                .setCancel("取消")
                .setTitleTextColor(Color.parseColor("#000000"))
                .setCancelTextColor(Color.parseColor("#666666"))
                .setSheetTextColor(Color.parseColor("#2d2d2d"));
    }

    public static class DialogBuilder {

        /**
         * Each builder owns the one dialog made in its constructor and hands it out from create().
         */
        ActionSheetDialog dialog;

        public DialogBuilder(Context context) {
            dialog = new ActionSheetDialog(context);
        }

        public DialogBuilder addSheet(String strItem, View.OnClickListener listener) {
            // Call order becomes row order, top to bottom.
            dialog.addSheet(strItem, listener);
            return this;
        }

        /**
         * 设置取消按钮的文字
         */
        public DialogBuilder setCancel(String cancel) {
            dialog.setCancel(cancel);
            return this;
        }

        /**
         * 设置取消按钮的高度
         */
        public DialogBuilder setCancelHeight(int cancelHeight) {
            dialog.setCancelHeight(cancelHeight);
            return this;
        }

        /**
         * 设置取消按钮的文字的颜色
         */
        public DialogBuilder setCancelTextColor(int cancelTextColor) {
            dialog.setCancelTextColor(cancelTextColor);
            return this;
        }

        /**
         * 设置取消按钮的文字的大小
         */
        public DialogBuilder setCancelTextSize(int cancelTextSize) {
            dialog.setCancelTextSize(cancelTextSize);
            return this;
        }

        /**
         * 设置条目的高度
         */
        public DialogBuilder setSheetHeight(int sheetHeight) {
            dialog.setSheetHeight(sheetHeight);
            return this;
        }

        /**
         * 设置条目的文字颜色
         */
        public DialogBuilder setSheetTextColor(int sheetTextColor) {
            dialog.setSheetTextColor(sheetTextColor);
            return this;
        }

        /**
         * 设置条目的文字大小
         */
        public DialogBuilder setSheetTextSize(int sheetTextSize) {
            dialog.setSheetTextSize(sheetTextSize);
            return this;
        }

        /**
         * 设置标题
         */
        public DialogBuilder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        /**
         * 设置标题的高度
         */
        public DialogBuilder setTitleHeight(int titleHeight) {
            dialog.setTitleHeight(titleHeight);
            return this;
        }

        /**
         * 设置标题的文字颜色
         */
        public DialogBuilder setTitleTextColor(int titleTextColor) {
            dialog.setTitleTextColor(titleTextColor);
            return this;
        }

        /**
         * 设置标题的文字大小
         */
        public DialogBuilder setTitleTextSize(int titleTextSize) {
            dialog.setTitleTextSize(titleTextSize);
            return this;
        }

        /**
         * 设置底部距离
         */
        public DialogBuilder setMargin(int marginBottom) {
            dialog.setMargin(marginBottom);
            return this;
        }

        /**
         * 添加取消监听器
         */
        public DialogBuilder addCancelListener(View.OnClickListener cancelListener) {
            dialog.addCancelListener(cancelListener);
            return this;
        }

        public ActionSheetDialog create() {
            // Builds the views from the settings made so far, shows the dialog and returns it, so
            // setters called afterwards do not change the shown rows.
            return dialog.createDialog();
        }
    }

}
