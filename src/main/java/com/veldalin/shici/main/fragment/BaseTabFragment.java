/*
 * Tab fragments that call the host's confirmGoAppStoreRating every time they become visible.
 */
package com.veldalin.shici.main.fragment;

public abstract class BaseTabFragment extends BaseFragment {

    public void onUserVisible() {
        super.onUserVisible();
        getBaseActivity().confirmGoAppStoreRating();
    }

}
