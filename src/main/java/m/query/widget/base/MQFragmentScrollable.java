/*
 * Pages through a list of fragments and, when auto height is on, resizes itself to the height of
 * the selected page's content. Each setFragments overload builds a FragmentPagerAdapter over the
 * given list, keeps every page alive and jumps to the requested page. With auto height, onMeasure
 * measures the current fragment's view at unbounded height, forces that height and caches the view
 * by page index. The page-change listener added by initChange then calls resetHeight, which
 * reapplies the cached height for the newly selected page.
 */
package m.query.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.List;

import m.query.R;

public class MQFragmentScrollable extends MQViewPage {

    private MyFragmentPagerAdapter pagerAdapter;
    public List<Fragment> fragments;
    /**
     * Maps a page index to the view measured for it while it was current; only onMeasure fills it
     * and resetHeight reads it.
     */
    HashMap<Integer, View> views = new HashMap<>();
    boolean isAutoHeight = false;

    public MQFragmentScrollable(Context context, AttributeSet attrs) {
        super(context, attrs);
        // $ already exists here because the parent constructor created it before reading its own
        // attributes.
        TypedArray typedArray = $.obtainStyledAttr(attrs, R.styleable.MQFragmentScrollable);
        isAutoHeight = typedArray.getBoolean(R.styleable.MQFragmentScrollable_fs_auto_height, false);
        typedArray.recycle();
        initChange();
    }

    public MQFragmentScrollable(Context context, List<Fragment> fragments, int currentItem) {
        super(context);
        setFragments(fragments, currentItem);
        initChange();
    }

    public MQFragmentScrollable(Context context, List<Fragment> fragments, List<String> titles, int currentItem) {
        super(context);
        setFragments(fragments, titles, currentItem);
        initChange();
    }

    boolean isInit = false;

    void initChange() {
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                resetHeight();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void setAutoHeight(boolean isAutoHeight) {
        this.isAutoHeight = isAutoHeight;
    }

    public void setFragments(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles, int currentItem) {
        this.fragments = fragments;
        this.pagerAdapter = new MyFragmentPagerAdapter(fragmentManager, this.fragments, titles);
        setAdapter(pagerAdapter);
        // An offscreen limit equal to the page count keeps every fragment's view attached, so any
        // page can be measured and its cached view stays in use.
        setOffscreenPageLimit(fragments.size());
        setCurrentItem(currentItem);
    }

    public void setFragments(List<Fragment> fragments, List<String> titles, int currentItem) {
        this.fragments = fragments;
        // Without an explicit manager, the support FragmentManager supplied by $ is used.
        this.pagerAdapter = new MyFragmentPagerAdapter($.supportFragmentManager(), this.fragments, titles);
        setAdapter(pagerAdapter);
        setOffscreenPageLimit(fragments.size());
        setCurrentItem(currentItem);
    }

    public void setFragments(List<Fragment> fragments, int currentItem) {
        // Null titles make getPageTitle return empty strings.
        setFragments(fragments, null, currentItem);
    }

    public void setFragments(FragmentManager fragmentManager, List<Fragment> fragments, int currentItem) {
        setFragments(fragmentManager, fragments, null, currentItem);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isAutoHeight) {
            $.util().log().debug(MQFragmentScrollable.class, "getChildCount = " + getChildCount());
            //重要:设置当前选中页面的长宽
            // Children are not in page order: the current page's view is its fragment's
            View pageView = getChildCount() > 0 ? fragments.get(getCurrentItem()).getView() : null;
            // With no child yet, or a fragment whose view is not created yet, the pager falls back
            // to its normal measure.
            if (pageView != null) {
                int currentItem = getCurrentItem();
                // An UNSPECIFIED height spec lets the page report its full content height rather
                // than one clipped to the pager, e.g. 900 px of content yields 900 even if the
                // pager is 400 px tall.
                pageView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int height = pageView.getMeasuredHeight();
                $.util().log().debug(MQFragmentScrollable.class, "getMeasuredHeight = " + height);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                views.put(currentItem, pageView);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void resetHeight() {
        // Uses the height recorded in an earlier measure pass; a page never measured while current
        // leaves the height unchanged.
        if (views.containsKey(getCurrentItem())) {
            $this.height(views.get(getCurrentItem()).getMeasuredHeight());
        }
    }


    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        FragmentManager fm;
        private List<String> titles;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fm = fm;
            this.titles = titles;
            this.fragments = fragments;
        }

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fm = fm;
            this.titles = null;
            this.fragments = fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // titles must hold at least as many entries as there are pages, since position indexes
            // it directly.
            if (titles != null) {
                return titles.get(position);
            }
            return "";
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

}
