/*
 * Copies the three views of the community tab into the fragment's annotated fields, and clears
 * them again. bind looks each view up by its layout id inside the given container. unBind sets all
 * three fields back to null.
 */
package com.veldalin.community.main.fragment;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class TabHomeCommunityFragment$MQBinder<T extends TabHomeCommunityFragment> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.bv_banner = (ProElement) source.findView($, container, R.id.bv_banner);
        target.rv_main = (ProElement) source.findView($, container, R.id.rv_main);
        target.tv_create_post = (ProElement) source.findView($, container, R.id.tv_create_post);
    }

    @Override
    public void unBind(T target) {
        target.bv_banner = null;
        target.rv_main = null;
        target.tv_create_post = null;
    }
}
