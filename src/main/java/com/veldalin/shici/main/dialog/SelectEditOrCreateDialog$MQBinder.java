/*
 * Wires the edit row, the create row and the cancel button of SelectEditOrCreateDialog to their
 * views by id. unBind clears them.
 */
package com.veldalin.shici.main.dialog;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class SelectEditOrCreateDialog$MQBinder<T extends SelectEditOrCreateDialog> implements MQBinderManager.MQBinder<T> {

	public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
		target.llEdit = (ProElement) source.findView($, container, R.id.ll_edit);
		target.llCreate = (ProElement) source.findView($, container, R.id.ll_create);
		target.tvCancel = (ProElement) source.findView($, container, R.id.tv_cancel);
	}

	public void unBind(T target) {
		target.llEdit = null;
		target.llCreate = null;
		target.tvCancel = null;
	}
}
