/*
 * Builds a screen of four PoemDetailedListFragment lists, each given a different list type. They
 * sit in a view pager under a sliding tab strip, inside a header view pager. The field curr holds
 * the list on the selected page, and page changes, the nav bar's right text and the bottom action
 * button all act on it. updateEdit sets the nav text and header scrolling from curr's edit state.
 * updateSelect sets the action label and logs a stats event from curr's select state and type.
 * onInit must run before either update, since curr stays null until then.
 */
package com.veldalin.shici.main.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.flyco.tablayout.SlidingTabLayout;
import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.activity.LearnActivity;
import com.veldalin.shici.main.activity.RecitePoemActivity;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.main.impls.LianxuManager;
import com.lzy.widget.HeaderViewPager;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.utils.ThreadUtils;
import m.query.widget.base.MQFragmentScrollable;

public class TabHomeYBFragment extends BaseFragment {

    @MQBindElement(R.id.vp_main_yb)
    ProElement vp_main;
    @MQBindElement(R.id.tl_main_yb)
    ProElement tl_main;
    @MQBindElement(R.id.hvp_main)
    ProElement hvp_main;

    @MQBindElement(R.id.rl_lianxu)
    ProElement rl_lianxu;
    @MQBindElement(R.id.tv_lianxu)
    ProElement tv_lianxu;
    @MQBindElement(R.id.iv_jindu)
    ProElement iv_jindu;

    PoemDetailedListFragment readFragment;//朗读

    PoemDetailedListFragment reciteFragment;//背诵

    PoemDetailedListFragment writeFragment; //默写

    PoemDetailedListFragment playFragment;//音频

    /**
     * Starts as readFragment and follows each page selection; every click handler and both update
     * methods read it at the moment they run.
     */
    PoemDetailedListFragment curr;

    /**
     * Pages in position order, indexed directly by pager position in onPageSelected and
     * onUserVisible.
     */
    ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    public int onLayout() {
        return R.layout.fragment_tab_home_yb;
    }

    @Override
    public void onInit(MQElement element) {
        initNav();

        StatService.onEvent($.getContext(), "7", "进入笃学");

        // The add order fixes the pager positions and must stay aligned with titles: 0 = type
        // 2, 1 = type 1, 2 = type 3, 3 = type 0.
        readFragment = PoemDetailedListFragment.instance();
        readFragment.setType(2);
        mFragments.add(readFragment);

        reciteFragment = PoemDetailedListFragment.instance();
        reciteFragment.setType(1);
        mFragments.add(reciteFragment);

        writeFragment = PoemDetailedListFragment.instance();
        writeFragment.setType(3);
        mFragments.add(writeFragment);

        playFragment = PoemDetailedListFragment.instance();
        playFragment.setType(0);
        mFragments.add(playFragment);

        // Page 0 is shown first, so the header pager scrolls with the read list until the page
        // changes.
        curr = readFragment;
        hvp_main.toView(HeaderViewPager.class).setCurrentScrollableContainer(curr);
        List<String> titles = new ArrayList<String>();

        titles.add("我的朗读");

        titles.add("我的背诵");

        titles.add("我的默写");

        titles.add("我的音频");

        // The element and the widget get the same fragment list, titles and start page 0, which
        // keeps positions and mFragments indexes aligned.
        vp_main.bindScrollable(mFragments, titles, 0);
        vp_main.toView(MQFragmentScrollable.class).setFragments(getFragmentManager(), mFragments, titles, 0);

        tl_main.toView(SlidingTabLayout.class).setViewPager(vp_main.toView(ViewPager.class));

        vp_main.toView(MQFragmentScrollable.class).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Casting by position is valid because every entry added above is a
                // PoemDetailedListFragment.
                curr = (PoemDetailedListFragment) mFragments.get(position);
                hvp_main.toView(HeaderViewPager.class).setCurrentScrollableContainer(curr);

                updateEdit();
                updateSelect();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tv_lianxu.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement self) {
                // An empty list stops here before select mode can be toggled.
                if (curr.isEmpty()) {
                    $.toast("请先添加诗词进入列表");
                    return;
                }
                // curr.select() runs on every non-empty tap. If curr then reports select mode, the
                // tap only relabels the button. Otherwise the selection is acted on below.
                curr.select();
                if (curr.isSelect()) {
                    $.toast("请选择诗词后点击选择完成");
                    tv_lianxu.text("选择完成");
                    return;
                }
                // The selection is stored before the size check below, so an empty selection is
                // still handed to LianxuManager.
                new LianxuManager($).set(curr.getSelects(), curr.getListType());

                // Only types 1 to 3 get a label back here; type 0, the audio list, has its action
                // row hidden by updateSelect.
                if (curr.getListType() == 1) {
                    tv_lianxu.text("连续背诵");
                } else if (curr.getListType() == 2) {
                    tv_lianxu.text("连续朗读");
                } else if (curr.getListType() == 3) {
                    tv_lianxu.text("连续默写");
                }
                if (curr.getSelects().size() == 0) {
                    $.toast("请至少要选择一首诗");
                    return;
                }

                RecitePoemActivity.open($, curr.getListType(), true);
            }
        });
        updateSelect();

        iv_jindu.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement self) {
                // LearnActivity opens only when checkAuth returns true.
                if (ManagerFactory.instance($).createUserAuthManager().checkAuth()) {
                    LearnActivity.open($);
                }
            }
        });
        // Runs updateEdit again after 1000 ms, so the nav text reflects curr's empty and edit
        // state once the list has had time to load.
        $.util().thread().delayed(1000, new ThreadUtils.MQThreadDelayedListener() {
            @Override
            public void onFinish() {
                updateEdit();
            }
        });
    }

    /**
     * Titles the nav bar, removes its shadow and sets the right icon to 0. The right text toggles
     * edit mode on whatever list curr holds when tapped, then refreshes the label.
     */
    void initNav() {
        getBaseActivity().showNavBar("笃学", false);
        getBaseActivity().getNavBar().hideShadow();

        getBaseActivity().getNavBar().setRightIcon(0);
        getBaseActivity().getNavBar().setRightTextClickListener(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement self) {
                curr.edit();
                updateEdit();
            }
        });
    }


    /**
     * An empty list blanks the right text. Otherwise edit mode stops header scrolling and shows
     * 完成, and normal mode restores scrolling and shows 编辑.
     */
    public void updateEdit() {
        if (curr.isEmpty()) {
            getBaseActivity().getNavBar().setRightText("");
            return;
        }
        if (curr.isEdit()) {
            hvp_main.toView(HeaderViewPager.class).setEnableScroller(false);
            getBaseActivity().getNavBar().setRightText("完成");
        } else {
            hvp_main.toView(HeaderViewPager.class).setEnableScroller(true);
            getBaseActivity().getNavBar().setRightText("编辑");
        }
    }

    @Override
    public void onUserVisible() {
        initNav();
        // The page is found from the pager's current item rather than from curr, and only that one
        // list is reloaded.
        int index = vp_main.toView(ViewPager.class).getCurrentItem();
        ((PoemDetailedListFragment) mFragments.get(index)).load();
        updateSelect();

        updateEdit();
    }

    public void updateSelect() {
        // The row is made visible first so that, after the audio list (type 0) hid it, it returns
        // on the other pages.
        rl_lianxu.visible(View.VISIBLE);
        // In select mode the label is 选择完成 and no event is logged. Otherwise each call logs one
        // stats event for the list type, including on every page change and every onUserVisible.
        if (curr.isSelect()) {
            tv_lianxu.text("选择完成");

        } else {
            if (curr.getListType() == 0) {
                rl_lianxu.visible(View.GONE);
                StatService.onEvent($.getContext(), "303", "进入音频列表");
            } else if (curr.getListType() == 1) {
                tv_lianxu.text("连续背诵");
                StatService.onEvent($.getContext(), "301", "进入我的背诵");
            } else if (curr.getListType() == 2) {
                tv_lianxu.text("连续朗读");
                StatService.onEvent($.getContext(), "300", "进入我的朗读");
            } else if (curr.getListType() == 3) {
                tv_lianxu.text("连续默写");
                StatService.onEvent($.getContext(), "302", "进入我的默写");
            }
        }
    }
}
