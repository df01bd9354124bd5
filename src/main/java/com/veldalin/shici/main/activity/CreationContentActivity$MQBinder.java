/*
 * Copies the title and content views, found by id in the given container, onto a
 * CreationContentActivity's fields, and unBind sets both fields back to null.
 */
package com.veldalin.shici.main.activity;

import com.veldalin.shici.R;
import com.veldalin.shici.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CreationContentActivity$MQBinder<T extends CreationContentActivity> implements MQBinderManager.MQBinder<T> {

	public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object container, T target) {
		target.etTitle = (ProElement) source.findView($, container, R.id.et_title);
		target.etContent = (ProElement) source.findView($, container, R.id.et_content);
	}

	public void unBind(T target) {
		target.etTitle = null;
		target.etContent = null;
	}
}
