/*
 * The poem row opens a separate screen. Card and post collections are two fragments in a pager.
 * The tab labels and the pager are kept in step both ways: a tap on a label moves the pager, and
 * any page change, by swipe or tap, updates the labels' selected state through updateTabs. Page 0
 * is cards and page 1 is posts.
 */
package com.veldalin.shici.main.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.fragment.TabMyCollectionCardFragment;
import com.veldalin.shici.main.fragment.TabMyCollectionCommunityPostFragment;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.widget.base.MQFragmentScrollable;

/**
 * 我的收藏：诗词（进入 PoemMyCollectionActivity）、卡片与茶社帖子两个分页
 */
public class MyCollectionActivity extends BaseMainActivity {

    @MQBindElement(R.id.ll_poem_collection)
    ProElement ll_poem_collection;
    @MQBindElement(R.id.tv_tab_card)
    ProElement tv_tab_card;
    @MQBindElement(R.id.tv_tab_post)
    ProElement tv_tab_post;
    @MQBindElement(R.id.vp_collection)
    ProElement vp_collection;

    /**
     * This is the pager view taken from vp_collection. The label clicks and the page listener both
     * use it.
     */
    MQFragmentScrollable pager;

    @Override
    protected int onLayout() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void onInit() {
        showNavBar("我的收藏", true);

        ll_poem_collection.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                PoemMyCollectionActivity.open($);
            }
        });

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new TabMyCollectionCardFragment());
        fragments.add(new TabMyCollectionCommunityPostFragment());
        List<String> titles = new ArrayList<>();
        titles.add("卡片");
        titles.add("帖子");
        pager = vp_collection.toView(MQFragmentScrollable.class);
        // The last argument sets the first page shown. It matches the updateTabs(0) call at the
        // end of onInit.
        pager.setFragments(getSupportFragmentManager(), fragments, titles, 0);
        // The labels are updated only on a page change. The initial state is set separately at the
        // end of onInit.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }
        });
        tv_tab_card.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                pager.setCurrentItem(0);
            }
        });
        tv_tab_post.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                pager.setCurrentItem(1);
            }
        });
        // onPageSelected is not called for the first page, so the card label is selected by hand
        // here.
        updateTabs(0);
    }

    void updateTabs(int position) {
        // Exactly one label is selected for position 0 or 1.
        tv_tab_card.toTextView().setSelected(position == 0);
        tv_tab_post.toTextView().setSelected(position == 1);
    }

    public static void open(MQManager $) {
        $.getActivity(BaseActivity.class).startActivityAnimate(MyCollectionActivity.class);
    }
}
