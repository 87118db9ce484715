/*
 * Handles the editor action key of a TextInputView. It hides the soft keyboard, copies the typed
 * text into the view's data and into the page data under "edit", then restarts the ActionRunner
 * stored in the view's extras under "edit". It returns true only when the view has extras, so
 * otherwise the default action handling proceeds.
 */
package com.sellevo.dr.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.sellevo.dr.action.ActionRunner;
import com.sellevo.dr.page.PageLoader;

/**
 * 
 * 输入文字监听事件
 * 
 */
final class EditorActionHandler implements TextView.OnEditorActionListener {
	private TextInputView editView;

	@Override
	public final boolean onEditorAction(TextView arg0, int actionId, KeyEvent event) {

		InputMethodManager imm = (InputMethodManager) arg0.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
		TextInputView view = (TextInputView) arg0;
		view.setData(arg0.getText().toString());
		PageLoader page = (PageLoader) (view.getPageContext());

		page.getData().put("edit", arg0.getText().toString());

		if (view.getExtras() != null) {
			ActionRunner actionRunner = (ActionRunner) view.getExtras().get(
					"edit");
			if (actionRunner != null) {
				actionRunner.restart();
			}

			return true;
		}
		return false;
	}

}
