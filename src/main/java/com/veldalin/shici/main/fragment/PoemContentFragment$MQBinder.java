/*
 * Wires the eight view fields of a PoemContentFragment to their ids in the inflated container and
 * releases them again. bind casts each found view to ProElement. unBind sets all eight to null.
 * Those nulls are what the fragment checks: update then does nothing, and getScrollableView falls
 * back to its placeholder ScrollView.
 */
package com.veldalin.shici.main.fragment;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class PoemContentFragment$MQBinder<T extends PoemContentFragment> implements MQBinderManager.MQBinder<T>{

    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
        target.ivAddReciteList = (ProElement) source.findView($, container, R.id.iv_add_recite_list);
        target.layout_content = (ProElement) source.findView($, container, R.id.layout_content);
        target.tv_title = (ProElement) source.findView($, container, R.id.tv_title);
        target.tv_author = (ProElement) source.findView($, container, R.id.tv_author);
        target.tv_content = (ProElement) source.findView($, container, R.id.tv_content);
        target.rl_other_list = (ProElement) source.findView($, container, R.id.rl_other_list);
        target.ivGotoPlayer = (ProElement) source.findView($, container, R.id.iv_goto_player);
        target.tv_empty = (ProElement) source.findView($, container, R.id.tv_empty);
    }

    @Override
    public void unBind(T target) {
        target.ivAddReciteList = null;
        target.layout_content = null;
        target.tv_title = null;
        target.tv_author = null;
        target.tv_content = null;
        target.rl_other_list = null;
        target.ivGotoPlayer = null;
        target.tv_empty = null;
    }

}
