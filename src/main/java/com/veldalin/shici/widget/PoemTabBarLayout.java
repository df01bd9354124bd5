/*
 * Tab bar that keeps MQTabBarLayout's behaviour and only supplies the
 * widge_poem_top_layout_tab_bar layout through the getLayout override.
 */
package com.veldalin.shici.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.veldalin.shici.R;

import m.query.widget.tab.MQTabBarLayout;

public class PoemTabBarLayout extends MQTabBarLayout {

    public PoemTabBarLayout(Context context) {
        super(context);
    }

    public PoemTabBarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayout() {
        return R.layout.widge_poem_top_layout_tab_bar;
    }
}
