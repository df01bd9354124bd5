package com.veldalin.shici.main.activity;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class SearchActivity$MQBinder<T extends SearchActivity> implements MQBinderManager.MQBinder<T> {

	public void bind(MQManager $, MQBinderManager.MQBinderSource find, Object parent, T dst) {
		dst.tvBack = (ProElement) find.findView($, parent, R.id.tv_back);
		dst.etKeyword = (ProElement) find.findView($, parent, R.id.et_keyword);
		dst.tagKeyword = (ProElement) find.findView($, parent, R.id.tag_keyword);
		dst.tvSearch = (ProElement) find.findView($, parent, R.id.tv_search);
		dst.llDefault = (ProElement) find.findView($, parent, R.id.ll_default);
		dst.rvHot = (ProElement) find.findView($, parent, R.id.rv_hot);
		dst.llHistory = (ProElement) find.findView($, parent, R.id.ll_history);
		dst.tvClearHistory = (ProElement) find.findView($, parent, R.id.tv_clear_history);
		dst.rvHistory = (ProElement) find.findView($, parent, R.id.rv_history);
		dst.rvSuggest = (ProElement) find.findView($, parent, R.id.rv_suggest);
		dst.rlResult = (ProElement) find.findView($, parent, R.id.rl_result);
		dst.rvResult = (ProElement) find.findView($, parent, R.id.rv_result);
		dst.tvNodata = (ProElement) find.findView($, parent, R.id.tv_nodata);
	}

	public void unBind(T dst) {
		dst.tvBack = null;
		dst.etKeyword = null;
		dst.tagKeyword = null;
		dst.tvSearch = null;
		dst.llDefault = null;
		dst.rvHot = null;
		dst.llHistory = null;
		dst.tvClearHistory = null;
		dst.rvHistory = null;
		dst.rvSuggest = null;
		dst.rlResult = null;
		dst.rvResult = null;
		dst.tvNodata = null;
	}
}
