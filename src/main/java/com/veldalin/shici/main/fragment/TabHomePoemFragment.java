/*
 * Builds the poem tab from server categories. onInit registers a child-fragment callback and
 * starts load, which asks the post manager for categories under ROOT_CATEGORY_ID. On success
 * initPages builds one CategoryCardFragment, one title and one inflated tab view per category, in
 * the order returned, then gives the pages to the pager and links the tab bar to it. A failed
 * request only shows a toast and leaves the tabs as they were.
 */
package com.veldalin.shici.main.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.model.response.CategoryModel;
import com.veldalin.shici.widget.PoemTabBarLayout;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.widget.base.MQFragmentScrollable;

/** 诗词页签：每个顶级分类一页 CategoryCardFragment，上面是 PoemTabBarLayout 标签栏。 */
public class TabHomePoemFragment extends BaseTabFragment {

    /** 顶级分类的父 id。 */
    public static final int ROOT_CATEGORY_ID = 0;

    @MQBindElement(R.id.tb_poem)
    ProElement tb_poem;
    @MQBindElement(R.id.vp_poem)
    ProElement vp_poem;

    /**
     * Pages in tab order; index i matches the i-th tab view and title. initPages clears it first,
     * so a second load replaces the pages instead of appending to them.
     */
    ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    public int onLayout() {
        return R.layout.fragment_tab_home_poem;
    }

    @Override
    public void onInit(MQElement element) {
        // 分类页挂上以后（$ 已经有了）才能注册它的事件
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
                // Fires for each fragment attached to this fragment's child manager; the false
                // argument limits it to direct children, not their own children.
                if (f instanceof CategoryCardFragment) {
                    ((CategoryCardFragment) f).setEvent();
                }
            }
        }, false);
        load();
    }

    void load() {
        ManagerFactory.instance($).createPostManager().getCategoriesByParentId(ROOT_CATEGORY_ID, true, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    // Unchecked cast: a successful result from getCategoriesByParentId is treated
                    // as the category list.
                    initPages((List<CategoryModel>) result.getResult());
                } else {
                    $.toast(result.getMessage());
                }
            }
        });
    }

    void initPages(List<CategoryModel> categories) {
        final PoemTabBarLayout tabBar = tb_poem.toView(PoemTabBarLayout.class);
        List<String> titles = new ArrayList<>();
        // Old tabs and pages are removed first, so calling initPages again rebuilds the bar
        // instead of adding to it.
        tabBar.removeAllViews();
        mFragments.clear();
        for (int i = 0; i < categories.size(); i++) {
            CategoryModel category = categories.get(i);
            CategoryCardFragment page = new CategoryCardFragment();
            page.setParentId(category.getId(), category.getName());
            mFragments.add(page);
            titles.add(category.getName());

            TextView tab = (TextView) $.layoutInflateResId(R.layout.adapter_poem_tab_item).toView();
            tab.setText(category.getName());
            // The loop index is copied into a final local, so each tab's click selects its own
            // page; the first category's tab selects 0.
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabBar.setCurrentTab(index);
                }
            });
            tabBar.addView(tab);
        }
        // mFragments and titles are filled in the same loop, so page i and title i always belong
        // to the same category.
        vp_poem.toView(MQFragmentScrollable.class).setFragments(getChildFragmentManager(), mFragments, titles, 0);
        tabBar.setViewPager(vp_poem.toView(MQFragmentScrollable.class));
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // The nav bar is hidden both the first time and every later time this tab is shown.
        getBaseActivity().hideNavBar();
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        getBaseActivity().hideNavBar();
    }
}
