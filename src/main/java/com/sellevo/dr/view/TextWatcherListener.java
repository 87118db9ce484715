/*
 * Only afterTextChanged acts; the other two callbacks are empty.
 */
package com.sellevo.dr.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框的文字随输入存入页面数据 "edit"。
 */
final class TextWatcherListener implements TextWatcher {
	private final TextInputView view;

	TextWatcherListener(TextInputView view) {
		this.view = view;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Without a page context nothing is stored. Each change replaces the "edit" entry with the
		// whole current text.
		if (view.getPageContext() != null) {
			view.getPageContext().getData().put("edit", s.toString());
		}
	}
}
