/*
 * Builds a LinearLayout that fills itself from a subclass's layout resource. All three
 * constructors call init, which creates the manager, inflates onLayout() into this view, runs the
 * binder on this object and then calls onInit.
 */
package m.query.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import m.query.main.MQManager;

/**
 * 自带布局的 LinearLayout：构造时把 onLayout() 填进自己，绑定字段，然后 onInit()。
 * 这些都在父类构造里发生，所以子类的绑定字段不能写初始值。
 */
public class MQLinearLayout extends LinearLayout {

    public MQManager $;

    public MQLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public MQLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MQLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    void init(Context context) {
        $ = new MQManager(context);
        // onLayout is a virtual call made while the object is still being constructed, so an
        // override must not rely on its own class's fields being set.
        int layout = onLayout();
        if (layout != 0) {
            LayoutInflater.from(context).inflate(layout, this, true);
        }
        // The binder runs after inflation, so it can see the inflated children, and onInit runs
        // last, when both steps are done.
        $.binder(this, this);
        onInit();
    }

    /** 要填进来的布局，0 表示没有。 */
    public int onLayout() {
        return 0;
    }

    public void onInit() {
    }
}
