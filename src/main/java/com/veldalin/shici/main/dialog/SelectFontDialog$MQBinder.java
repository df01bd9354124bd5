package com.veldalin.shici.main.dialog;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class SelectFontDialog$MQBinder<T extends SelectFontDialog> implements MQBinderManager.MQBinder<T> {

	public void bind(MQManager $, MQBinderManager.MQBinderSource find, Object parent, T dst) {
		dst.rvMain = (ProElement) find.findView($, parent, R.id.rv_main);
		dst.ivBack = (ProElement) find.findView($, parent, R.id.iv_back);
	}

	public void unBind(T dst) {
		dst.rvMain = null;
		dst.ivBack = null;
	}
}
