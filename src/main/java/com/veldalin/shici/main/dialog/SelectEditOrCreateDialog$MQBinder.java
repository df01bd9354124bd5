package com.veldalin.shici.main.dialog;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class SelectEditOrCreateDialog$MQBinder<T extends SelectEditOrCreateDialog> implements MQBinderManager.MQBinder<T> {

	public void bind(MQManager $, MQBinderManager.MQBinderSource find, Object parent, T dst) {
		dst.llEdit = (ProElement) find.findView($, parent, R.id.ll_edit);
		dst.llCreate = (ProElement) find.findView($, parent, R.id.ll_create);
		dst.tvCancel = (ProElement) find.findView($, parent, R.id.tv_cancel);
	}

	public void unBind(T dst) {
		dst.llEdit = null;
		dst.llCreate = null;
		dst.tvCancel = null;
	}
}
