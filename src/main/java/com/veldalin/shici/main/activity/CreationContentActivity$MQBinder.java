package com.veldalin.shici.main.activity;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CreationContentActivity$MQBinder<T extends CreationContentActivity> implements MQBinderManager.MQBinder<T> {

	public void bind(MQManager $, MQBinderManager.MQBinderSource find, Object parent, T dst) {
		dst.etTitle = (ProElement) find.findView($, parent, R.id.et_title);
		dst.etContent = (ProElement) find.findView($, parent, R.id.et_content);
	}

	public void unBind(T dst) {
		dst.etTitle = null;
		dst.etContent = null;
	}
}
