// Stand-in for HeaderViewPager (com.lzy.widget.HeaderViewPager): a vertical layout whose first child
// (the header) scrolls away above the rest (the pager) on an upward drag, and comes back on a
// downward drag while the current inner list is at its top. setEnableScroller(false) freezes it.
package com.lzy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class HeaderViewPager extends LinearLayout {
    private final HeaderScrollHelper scrollHelper = new HeaderScrollHelper();
    private final int touchSlop;
    private boolean enableScroller = true;
    private int maxY = 0;
    private float downY, lastY;
    private boolean dragging;

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer container) {
        scrollHelper.setCurrentScrollableContainer(container);
    }

    public void setEnableScroller(boolean enable) {
        this.enableScroller = enable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header != null) {
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            maxY = header.getMeasuredHeight();
        }
        // 高度加上头部高度，头部滚走后下面的内容正好占满
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - y;
                lastY = y;
                if (!dragging && Math.abs(y - downY) > touchSlop) dragging = true;
                // Unlike the library, no fling follows here. The header moves only by the drag
                // distance and stops where the finger lifts, while the library also flings it with
                // a Scroller. The library's hvp_topOffset attribute is not read either.
                if (enableScroller && dragging) {
                    int sy = getScrollY();
                    if ((dy > 0 && sy < maxY) || (dy < 0 && sy > 0 && scrollHelper.isTop())) {
                        scrollTo(0, (int) (sy + dy));
                        return true;
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, maxY)));
    }
}
