/*
 * Fills a SelectCardStyleDialog's rvMain and ivBack with the views found by the ids their
 * @MQBindElement annotations name, cast to ProElement, and sets both back to null in unBind.
 */
package com.veldalin.shici.main.dialog;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class SelectCardStyleDialog$MQBinder<T extends SelectCardStyleDialog> implements MQBinderManager.MQBinder<T> {

	public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
		target.rvMain = (ProElement) source.findView($, container, R.id.rv_main);
		target.ivBack = (ProElement) source.findView($, container, R.id.iv_back);
	}

	public void unBind(T target) {
		target.rvMain = null;
		target.ivBack = null;
	}
}
