/*
 * Serves as the pull-down header for loading earlier chat messages in the refresh view. It
 * switches between an arrow, a progress bar and a done icon, with a matching hint, as the refresh
 * view reports each state. The arrow flips with a 180 ms rotation once the pull is far enough to
 * trigger, and snaps back instantly when it is not. A message set through setMessage replaces the
 * default finish text once and is then cleared. hide and show control the whole header separately
 * from these states.
 */
package com.veldalin.community.main.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.andview.refreshview.utils.Utils;
import com.veldalin.shici.R;

import java.util.Calendar;

public class ChatLoadMoreViewHeader extends LinearLayout implements IHeaderCallBack {

    /**
     * Custom finish text; onStateFinish consumes it and resets it to null, so it applies to a
     * single load.
     */
    String message;

    private ViewGroup mContent;
    private ImageView mArrowImageView;
    private TextView mHintTextView;
    private ProgressBar mProgressBar;
    private ImageView mOkImageView;

    private final int ROTATE_ANIM_DURATION = 180;
    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;

    public ChatLoadMoreViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public ChatLoadMoreViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout to the header, so the findViewById
        // lookups below search within it.
        mContent = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_chatloadmoreview_header, this);

        mArrowImageView = findViewById(R.id.xrefreshview_header_arrow);
        mOkImageView = findViewById(R.id.xrefreshview_header_ok);
        mHintTextView = findViewById(R.id.xrefreshview_header_hint_textview);
        mProgressBar = findViewById(R.id.xrefreshview_header_progressbar);

        // Rotates the arrow from 0 to -180 degrees about its own center, so it ends pointing the
        // other way.
        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        //停留在最后一个画面
        mRotateUpAnim.setFillAfter(true);

        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Zero duration makes the return from -180 to 0 degrees immediate rather than animated.
        mRotateDownAnim.setDuration(0);
        mRotateDownAnim.setFillAfter(true);
    }

    @Override
    public void onHeaderMove(double offset, int offsetToLoadMore, int refreshState) {
    }

    public void setRefreshTime(long lastRefreshTime) {
        long refreshTime = Calendar.getInstance().getTimeInMillis();
        int howManyMinutes = (int) ((refreshTime - lastRefreshTime) / 1000 / 60);
        Resources resources = getContext().getResources();
        String refreshTimeText = "";
        if (howManyMinutes < 1)
            refreshTimeText = resources.getString(R.string.xrefreshview_refresh_justnow);
        else if (howManyMinutes < 60)
            refreshTimeText = Utils.format(resources.getString(R.string.xrefreshview_refresh_minutes_ago),
                    howManyMinutes);
        else if (howManyMinutes < 60 * 24)
            refreshTimeText = Utils.format(resources.getString(R.string.xrefreshview_refresh_hours_ago), howManyMinutes / 60);
        else
            refreshTimeText = Utils.format(resources.getString(R.string.xrefreshview_refresh_days_ago), howManyMinutes / 60 / 24);
    }

    public void hide() {
        this.setVisibility(View.GONE);
    }

    public void show() {
        this.setVisibility(View.VISIBLE);
    }

    /**
     * Back to the pull state: the arrow is shown and reset, and the hint reads "pull down to load
     * more messages".
     */
    @Override
    public void onStateNormal() {
        mProgressBar.setVisibility(View.GONE);
        mArrowImageView.setVisibility(View.VISIBLE);
        mOkImageView.setVisibility(View.GONE);
        mArrowImageView.startAnimation(mRotateDownAnim);
        mHintTextView.setText("下拉加载更多消息");
    }

    @Override
    public void onStateReady() {
        mProgressBar.setVisibility(View.GONE);
        mOkImageView.setVisibility(View.GONE);
        mArrowImageView.setVisibility(View.VISIBLE);
        // Clearing first discards the transform the down animation left in place, so the up
        // rotation starts cleanly.
        mArrowImageView.clearAnimation();
        mArrowImageView.startAnimation(mRotateUpAnim);
        // The hint reads "release to load more messages".
        mHintTextView.setText("松开加载更多消息");
    }

    public void onStateRefreshing() {
        // Any held rotation is cleared before the arrow is hidden to make room for the progress
        // bar.
        mArrowImageView.clearAnimation();
        mArrowImageView.setVisibility(View.GONE);
        mOkImageView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mHintTextView.setText(R.string.xrefreshview_header_hint_loading);

    }


    public void setMessage(String message) {
        this.message = message;
    }


    public void onStateFinish(boolean success) {
        mArrowImageView.setVisibility(View.GONE);
        mOkImageView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);

        // A non-empty custom message takes priority over the success and failure strings; clearing
        // it makes the next finish fall back to them.
        if (message != null && !message.equals("")) {
            mHintTextView.setText(message);
            message = null;
        } else {
            mHintTextView.setText(success ? R.string.xrefreshview_header_hint_loaded
                    : R.string.xrefreshview_header_hint_loaded_fail);
        }

    }

    @Override
    public int getHeaderHeight() {
        return getMeasuredHeight();
    }
}
