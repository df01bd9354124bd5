/*
 * Copies each search-screen view, found by its snake_case id through source.findView, into the
 * camelCase ProElement field of a SearchActivity, so that R.id.tv_back fills tvBack. unBind sets
 * the same thirteen fields back to null. Any view added to the screen needs a field, a bind line
 * and an unBind line.
 */
package com.veldalin.shici.main.activity;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class SearchActivity$MQBinder<T extends SearchActivity> implements MQBinderManager.MQBinder<T> {

	/**
	 * Each lookup uses the given container and MQManager, and each result is cast to ProElement.
	 */
	public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
		target.tvBack = (ProElement) source.findView($, container, R.id.tv_back);
		target.etKeyword = (ProElement) source.findView($, container, R.id.et_keyword);
		target.tagKeyword = (ProElement) source.findView($, container, R.id.tag_keyword);
		target.tvSearch = (ProElement) source.findView($, container, R.id.tv_search);
		target.llDefault = (ProElement) source.findView($, container, R.id.ll_default);
		target.rvHot = (ProElement) source.findView($, container, R.id.rv_hot);
		target.llHistory = (ProElement) source.findView($, container, R.id.ll_history);
		target.tvClearHistory = (ProElement) source.findView($, container, R.id.tv_clear_history);
		target.rvHistory = (ProElement) source.findView($, container, R.id.rv_history);
		target.rvSuggest = (ProElement) source.findView($, container, R.id.rv_suggest);
		target.rlResult = (ProElement) source.findView($, container, R.id.rl_result);
		target.rvResult = (ProElement) source.findView($, container, R.id.rv_result);
		target.tvNodata = (ProElement) source.findView($, container, R.id.tv_nodata);
	}

	/**
	 * Sets to null exactly the fields bind filled, so the activity stops holding the views; using
	 * them before another bind would hit null.
	 */
	public void unBind(T target) {
		target.tvBack = null;
		target.etKeyword = null;
		target.tagKeyword = null;
		target.tvSearch = null;
		target.llDefault = null;
		target.rvHot = null;
		target.llHistory = null;
		target.tvClearHistory = null;
		target.rvHistory = null;
		target.rvSuggest = null;
		target.rlResult = null;
		target.rvResult = null;
		target.tvNodata = null;
	}
}
