package com.veldalin.shici.main.dialog;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class SelectPictureDialog$MQBinder<T extends SelectPictureDialog> implements MQBinderManager.MQBinder<T> {

	public void bind(MQManager $, MQBinderManager.MQBinderSource find, Object parent, T dst) {
		dst.ivBack = (ProElement) find.findView($, parent, R.id.iv_back);
		dst.rvCategory = (ProElement) find.findView($, parent, R.id.rv_category);
		dst.rvMain = (ProElement) find.findView($, parent, R.id.rv_main);
	}

	public void unBind(T dst) {
		dst.ivBack = null;
		dst.rvCategory = null;
		dst.rvMain = null;
	}
}
