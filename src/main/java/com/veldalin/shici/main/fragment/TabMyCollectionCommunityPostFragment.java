/*
 * Hosts the community module's MyArticleListFragment in collect mode inside fl_main. A child
 * fragment transaction places it there on init, nesting it under this fragment.
 */
package com.veldalin.shici.main.fragment;

import android.support.v4.app.FragmentTransaction;

import com.veldalin.community.main.fragment.MyArticleListFragment;
import com.veldalin.shici.R;

import m.query.main.MQElement;

public class TabMyCollectionCommunityPostFragment extends BaseFragment {
    @Override
    public int onLayout() {
        return R.layout.fragment_replace_main;
    }

    @Override
    public void onInit(MQElement self) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_main, MyArticleListFragment.instance(MyArticleListFragment.TYPE_MY_COLLECT));
        fragmentTransaction.commit();
    }
}
