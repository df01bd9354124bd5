/*
 * Turns each direct child into a tab. Construction inflates an optional getLayout() resource into
 * the bar, and bindTabs, run again in onFinishInflate for children declared in XML, gives each
 * child a click listener for its index. A click goes through setCurrentTab: when a ViewPager is on
 * another page it only moves the pager, whose page listener then calls changeTab; otherwise
 * changeTab runs directly. changeTab marks the child and tells the OnTabSelectListener, while
 * select on its own marks without notifying.
 */
package m.query.widget.tab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 标签栏：它的直接子视图就是各个标签（布局由子类的 getLayout() 给出，根为 merge，或直接写在 XML 里）。
 * 点标签切换 ViewPager（无动画）；选中的标签 setSelected(true)，其余 false。
 */
public class MQTabBarLayout extends LinearLayout {

    ViewPager viewPager;
    int currentTab;
    OnTabSelectListener onTabSelectListener;

    public MQTabBarLayout(Context context) {
        super(context);
        init(context);
    }

    public MQTabBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    void init(Context context) {
        int layout = getLayout();
        if (layout != 0) {
            LayoutInflater.from(context).inflate(layout, this, true);
        }
        bindTabs();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindTabs();
    }

    /** 标签栏的布局（根为 merge），0 表示标签写在 XML 里。 */
    protected int getLayout() {
        return 0;
    }

    /**
     * Setting a listener again replaces the earlier one, so running this twice is harmless.
     * Indexes follow child order, and a child added later has no listener until this runs again.
     */
    void bindTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(index);
                }
            });
        }
        select(currentTab);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changeTab(position);
            }
        });
        // Marks the pager's current page without calling the listener, so the bar matches the
        // pager from the start.
        select(viewPager.getCurrentItem());
    }

    public void setCurrentTab(int index) {
        // A click on the tab already shown, or on a bar without a pager, falls through to
        // changeTab, so the listener still hears a reselect. For example, clicking tab 1 while the
        // pager is on page 1 notifies with 1 without moving the pager.
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            // onPageSelected 再调用 changeTab
            viewPager.setCurrentItem(index, false);
        } else {
            changeTab(index);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    void changeTab(int index) {
        select(index);
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelect(index);
        }
    }

    void select(int index) {
        currentTab = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public interface OnTabSelectListener {
        void onTabSelect(int index);
    }
}
