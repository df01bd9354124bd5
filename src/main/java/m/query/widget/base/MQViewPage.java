/*
 * Extends ViewPager with a switch that turns paging off, and with gesture tracking that stops
 * enclosing XRefreshView containers from pulling while the user drags sideways. dispatchTouchEvent
 * sees every event first and records the down point. Once a move is more horizontal than vertical,
 * it disables pull-up and pull-down on all XRefreshView ancestors, and it re-enables them on up or
 * cancel.
 */
package m.query.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.andview.refreshview.XRefreshView;

import m.query.R;
import m.query.main.MQElement;
import m.query.main.MQManager;

public class MQViewPage extends ViewPager {

    public MQManager $;
    public MQElement $this;
    float mDownPosX;
    float mDownPosY;

    public MQViewPage(Context context) {
        super(context);
        init(context);
    }

    void init(Context context) {
        $ = new MQManager(context);
        $this = $.element(this);
    }

    public MQViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        TypedArray a = $.obtainStyledAttr(attrs, R.styleable.MQViewPage);
        // The XML attribute overrides the field's initial true and also defaults to true when
        // absent.
        this.mScrollEnable = a.getBoolean(R.styleable.MQViewPage_scroll_enable, true);
        a.recycle();
    }

    public boolean isScrollEnable() {
        return mScrollEnable;
    }

    public void setScrollEnable(boolean mScrollEnable) {
        this.mScrollEnable = mScrollEnable;
    }

    boolean mScrollEnable = true; // 是否可以滚动。

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false neither consumes nor intercepts the touch, so swipes pass through to
        // children and parents and no page change starts.
        if (!mScrollEnable) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mScrollEnable) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownPosX = x;
                mDownPosY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaX = Math.abs(x - mDownPosX);
                final float deltaY = Math.abs(y - mDownPosY);
                // Measured from the down point, e.g. 30 px across and 10 px down counts as
                // horizontal; a mostly vertical move leaves the refresh views as they are.
                if (deltaX > deltaY) {
                    enableRefreshView(this.getParent(), false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                enableRefreshView(this.getParent(), true);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Recurses up the whole parent chain, so every nested XRefreshView is toggled, and stops at
     * the root's null parent.
     */
    void enableRefreshView(ViewParent parent, boolean enable) {
        if (parent != null) {
            // 找到ViewPager的爸爸
            if (parent instanceof XRefreshView) {
                ((XRefreshView) parent).setEnableScrollPullUp(enable);
                ((XRefreshView) parent).setEnableScrollPullDown(enable);
            }
            enableRefreshView(parent.getParent(), enable);
        }
    }
}
