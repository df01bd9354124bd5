/*
 * Compound title bar that inflates its own layout into itself. It exposes setters for the back
 * button, title, right-side text and icon, the shared right click handler, background colour and
 * shadow. Both constructors run init, so every child view field is set before any setter can be
 * called. reset returns the bar to its default look, so one bar can be reused by several screens
 * or tabs.
 */
package com.veldalin.shici.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldalin.shici.R;

import m.query.main.MQElement;
import m.query.main.MQManager;

/**
 * The nav title bar of BaseActivity: back, title, right text or icon with its click, background colour
 * and the shadow line under it.
 */
public class NavBar extends LinearLayout {

    MQManager $;
    View box;
    TextView tvBack;
    TextView tvTitle;
    View llRight;
    ImageView ivRightIcon;
    TextView tvRightText;
    View vShadow;
    MQElement.MQOnClickListener rightClickListener;

    public NavBar(Context context) {
        super(context);
        init(context);
    }

    public NavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    void init(Context context) {
        setOrientation(VERTICAL);
        // A manager of its own, built from the view's context, is used only to wrap clicked views
        // as MQElement.
        $ = new MQManager(context);
        // attachToRoot is true, so the layout's views become children of this vertical
        // LinearLayout, and the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.widget_nav_bar, this, true);
        box = findViewById(R.id.nav_bar_box);
        tvBack = findViewById(R.id.nav_back);
        tvTitle = findViewById(R.id.nav_title);
        llRight = findViewById(R.id.nav_right);
        ivRightIcon = findViewById(R.id.nav_right_icon);
        tvRightText = findViewById(R.id.nav_right_text);
        vShadow = findViewById(R.id.nav_shadow);
        tvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only works when the view's context is itself an Activity; with any other
                // context the click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
        llRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler is read at click time, so setRightTextClickListener can be called
                // before or after this, and null makes the right area ignore clicks.
                if (rightClickListener != null) {
                    rightClickListener.onClick($.element(v));
                }
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public String getTitle() {
        return tvTitle.getText().toString();
    }

    public void setBackVisible(boolean visible) {
        tvBack.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Right text; blank hides it. */
    public void setRightText(String text) {
        tvRightText.setText(text);
        // Null and "" hide the text view; whitespace-only text still shows it.
        tvRightText.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    /** Right icon; 0 hides it. */
    public void setRightIcon(int resId) {
        if (resId == 0) {
            ivRightIcon.setVisibility(GONE);
        } else {
            ivRightIcon.setImageResource(resId);
            ivRightIcon.setVisibility(VISIBLE);
        }
    }

    /** Click of the right text or icon. */
    public void setRightTextClickListener(MQElement.MQOnClickListener listener) {
        this.rightClickListener = listener;
    }

    /** Resets title, right part and look (a screen's tab shares the bar with the others). */
    public void reset() {
        setTitle("");
        setRightText("");
        setRightIcon(0);
        rightClickListener = null;
        // The background goes through the overridden setBackgroundColor, so it lands on the inner
        // box.
        setBackgroundColor(getResources().getColor(R.color.core_nav_bg));
        showShadow();
    }

    @Override
    public void setBackgroundColor(int color) {
        // box is null until init has found it, so any call made before that falls back to this
        // view itself.
        if (box != null) {
            box.setBackgroundColor(color);
        } else {
            super.setBackgroundColor(color);
        }
    }

    public void hideShadow() {
        vShadow.setVisibility(GONE);
    }

    public void showShadow() {
        vShadow.setVisibility(VISIBLE);
    }
}
