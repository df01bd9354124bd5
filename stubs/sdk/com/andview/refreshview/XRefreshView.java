// Stand-in for com.andview.refreshview.XRefreshView of the XRefreshView pull-to-refresh library
// (com.andview:xrefreshview), which no package registry serves. A small vertical container: a header
// (pull down to refresh), the one content view, and a footer (pull up to load more). Only the members
// the app and m.query call, plus setEnableScrollPullUp/Down that MQViewPage uses.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;

public class XRefreshView extends LinearLayout {

    /**
     * Only three callbacks are declared; the library's listener also declares onRelease and
     * onHeaderMove.
     */
    public interface XRefreshViewListener {
        /** Old form of onRefresh(boolean); called too, before it. */
        void onRefresh();

        /** isPullDown is true when the refresh comes from the header. */
        void onRefresh(boolean isPullDown);

        /** isSilence is true when load-more was started without a pull (e.g. list end reached). */
        void onLoadMore(boolean isSilence);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }

    static final int PULL_NONE = 0;
    static final int PULL_DOWN = 1;
    static final int PULL_UP = 2;

    XRefreshViewListener listener;
    View header;
    View footer;
    View content;
    boolean pullRefreshEnable = true;
    boolean pullLoadEnable = true;
    boolean enableScrollPullDown = true;
    boolean enableScrollPullUp = true;
    boolean refreshing;
    boolean loadingMore;
    boolean loadComplete;
    int pulling = PULL_NONE;
    float lastY;
    int offset;
    final int triggerDistance;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        triggerDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
        header = new SimpleHeader(context);
        footer = new SimpleFooter(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUp();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUp();
    }

    /** Puts the header above and the footer below the one content child. */
    void setUp() {
        if (content != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header && getChildAt(i) != footer) {
                content = getChildAt(i);
                break;
            }
        }
        if (content == null) {
            return;
        }
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        content.setLayoutParams(lp);
        addHeaderFooter();
    }

    void addHeaderFooter() {
        if (header.getParent() == null) {
            addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
        if (footer.getParent() == null) {
            addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
    }

    public void setXRefreshViewListener(XRefreshViewListener l) {
        this.listener = l;
    }

    /** The header must be a View that implements IHeaderCallBack. */
    public void setCustomHeaderView(View headerView) {
        if (header.getParent() == this) {
            removeView(header);
        }
        header = headerView;
        if (content != null) {
            addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
        headerCallBack().onStateNormal();
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /** Switches the pull-up gesture for now (MQViewPage turns it off during a sideways swipe). */
    public void setEnableScrollPullUp(boolean enable) {
        enableScrollPullUp = enable;
    }

    public void setEnableScrollPullDown(boolean enable) {
        enableScrollPullDown = enable;
    }

    /** Shows the refreshing header and calls the listener, as a pull-down released far enough does. */
    public void startRefresh() {
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        setOffset(header, triggerDistance);
        headerCallBack().onStateRefreshing();
        if (listener != null) {
            listener.onRefresh();
            listener.onRefresh(true);
        }
    }

    public void stopRefresh() {
        if (refreshing) {
            headerCallBack().onStateFinish(true);
        }
        refreshing = false;
        setOffset(header, 0);
        headerCallBack().onStateNormal();
    }

    /** Starts load-more without a pull (e.g. when the list reached its end). */
    public void notifyLoadMore() {
        startLoadMore(true);
    }

    void startLoadMore(boolean silence) {
        if (refreshing || loadingMore || loadComplete || !pullLoadEnable) {
            return;
        }
        loadingMore = true;
        footerText("正在加载…");
        if (listener != null) {
            listener.onLoadMore(silence);
        }
    }

    public void stopLoadMore() {
        loadingMore = false;
        setOffset(footer, 0);
        footerText(loadComplete ? "没有更多数据了" : "上拉加载更多");
    }

    /** true: there is no more data, pull-up stays off until set back to false. */
    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        if (complete) {
            loadingMore = false;
        }
        footerText(complete ? "没有更多数据了" : "上拉加载更多");
    }

    boolean canPullDown() {
        return pullRefreshEnable && enableScrollPullDown && !refreshing && !loadingMore
                && content != null && !content.canScrollVertically(-1);
    }

    boolean canPullUp() {
        return pullLoadEnable && enableScrollPullUp && !refreshing && !loadingMore && !loadComplete
                && content != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                pulling = PULL_NONE;
                offset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastY;
                lastY = y;
                if (pulling == PULL_NONE) {
                    if (dy > 0 && canPullDown()) {
                        pulling = PULL_DOWN;
                    } else if (dy < 0 && canPullUp()) {
                        pulling = PULL_UP;
                    }
                    if (pulling != PULL_NONE) {
                        // The content must not keep the gesture (e.g. as a click) once we pull.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (pulling != PULL_NONE) {
                    // Half the finger travel, as a resistance.
                    offset = Math.max(0, offset + (int) (pulling == PULL_DOWN ? dy / 2 : -dy / 2));
                    if (pulling == PULL_DOWN) {
                        setOffset(header, offset);
                        IHeaderCallBack cb = headerCallBack();
                        cb.onHeaderMove(offset, triggerDistance, 0);
                        if (offset >= triggerDistance) {
                            cb.onStateReady();
                        } else {
                            cb.onStateNormal();
                        }
                    } else {
                        setOffset(footer, offset);
                        footerText(offset >= triggerDistance ? "松开加载更多" : "上拉加载更多");
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling != PULL_NONE) {
                    int was = pulling;
                    boolean far = offset >= triggerDistance && ev.getActionMasked() == MotionEvent.ACTION_UP;
                    pulling = PULL_NONE;
                    if (was == PULL_DOWN) {
                        if (far) {
                            startRefresh();
                        } else {
                            stopRefresh();
                        }
                    } else {
                        if (far) {
                            setOffset(footer, triggerDistance);
                            startLoadMore(false);
                        } else {
                            stopLoadMore();
                        }
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    void setOffset(View v, int height) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp != null && lp.height != height) {
            lp.height = height;
            v.setLayoutParams(lp);
        }
    }

    IHeaderCallBack headerCallBack() {
        return (IHeaderCallBack) header;
    }

    void footerText(String text) {
        ((TextView) footer).setText(text);
    }

    /** The default header: one line of text. */
    static class SimpleHeader extends TextView implements IHeaderCallBack {

        SimpleHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            onStateNormal();
        }

        @Override
        public void onStateNormal() {
            setText("下拉刷新");
        }

        @Override
        public void onStateReady() {
            setText("松开刷新");
        }

        @Override
        public void onStateRefreshing() {
            setText("正在刷新…");
        }

        @Override
        public void onStateFinish(boolean success) {
            setText(success ? "刷新完成" : "刷新失败");
        }

        @Override
        public void onHeaderMove(double offset, int offsetToLoadMore, int refreshState) {
        }

        @Override
        public void setRefreshTime(long lastRefreshTime) {
        }

        @Override
        public void hide() {
            setVisibility(GONE);
        }

        @Override
        public void show() {
            setVisibility(VISIBLE);
        }

        @Override
        public int getHeaderHeight() {
            return getMeasuredHeight();
        }
    }

    /** The default footer: one line of text. */
    static class SimpleFooter extends TextView {

        SimpleFooter(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setText("上拉加载更多");
        }
    }
}
