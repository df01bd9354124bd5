/*
 * Pairs a RecyclerView with an optional placeholder view. setEmptyView stores the placeholder and
 * inserts it into the list's parent right after the list, and showEmptyView makes exactly one of
 * the two views visible. The requested state is kept in emptyShown, so a placeholder set later
 * picks it up. onAttachedToWindow retries the insertion when the list had no parent yet.
 */
package m.query.widget.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 可以显示“没有数据”占位的 RecyclerView：占位视图放在列表旁边（同一个父视图，同样的布局参数）。
 */
public class MQRecyclerView extends RecyclerView {

    View emptyView;
    /**
     * Records the last requested state even while there is no placeholder, so setEmptyView can
     * apply it afterwards.
     */
    boolean emptyShown;

    public MQRecyclerView(Context context) {
        super(context);
    }

    public MQRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MQRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEmptyView(View view) {
        if (emptyView != null && emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        emptyView = view;
        attachEmptyView();
        showEmptyView(emptyShown);
    }

    /** true：显示占位并隐藏列表；false：反之。 */
    public void showEmptyView(boolean show) {
        emptyShown = show;
        if (emptyView == null) {
            return;
        }
        emptyView.setVisibility(show ? VISIBLE : GONE);
        setVisibility(show ? GONE : VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachEmptyView();
    }

    void attachEmptyView() {
        // Returns early when there is no placeholder, when it already has a parent (so it is never
        // added twice) or when the list is not yet inside a ViewGroup.
        if (emptyView == null || emptyView.getParent() != null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        // The copy goes through the base LayoutParams constructor, so only width and height carry
        // over, not margins or weights. Without params, the placeholder fills the parent.
        ViewGroup.LayoutParams lp = getLayoutParams() != null ? new ViewGroup.LayoutParams(getLayoutParams())
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parent.addView(emptyView, parent.indexOfChild(this) + 1, lp);
    }
}
