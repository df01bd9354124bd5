/*
 * Fills a SelectAudioFMListDialog's ivBack and rvMain with the views found by the ids their
 * @MQBindElement annotations name, cast to ProElement, and sets both back to null in unBind.
 */
package com.veldalin.shici.main.dialog;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class SelectAudioFMListDialog$MQBinder<T extends SelectAudioFMListDialog> implements MQBinderManager.MQBinder<T> {

	public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
		target.ivBack = (ProElement) source.findView($, container, R.id.iv_back);
		target.rvMain = (ProElement) source.findView($, container, R.id.rv_main);
	}

	public void unBind(T target) {
		target.ivBack = null;
		target.rvMain = null;
	}
}
