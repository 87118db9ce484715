/*
 * Single-line text input bound to a page. The constructor attaches a TextWatcherListener and an
 * EditorActionHandler, which writes the finished text back through setData and into the page data.
 * setProperties maps hint, input type, alignment, text size, colour and font style flags onto the
 * EditText, and setData replaces the text and puts the cursor at its end. The other ActionView
 * methods only store their values or forward them to DRUtil.
 */
package com.sellevo.dr.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;

import com.sellevo.dr.action.ActionRunner;
import com.sellevo.dr.page.BindingContext;
import com.sellevo.dr.store.DRUtil;
import com.sellevo.dr.store.LayoutBounds;
import com.sellevo.dr.view.assist.Align;
import com.sellevo.dr.view.assist.FontStyle;
import com.sellevo.dr.view.assist.ViewNode;

import java.util.Map;

/**
 * 
 * 输入控件
 * 
 */
public final class TextInputView extends EditText implements ActionView {
	private ViewNode properties;
	private Object data;
	private LayoutBounds viewData;
	private String url;
	private Map extras;
	private BindingContext pageContext;

	public TextInputView(final Context context) {
		super(context);
		extras = null;
		pageContext = null;
		data = null;
		properties = null;
		url = null;
		viewData = new LayoutBounds();
		addTextChangedListener(new TextWatcherListener(this));
		setOnEditorActionListener(new EditorActionHandler());
	}

	/**
	 * {@link ActionView} 接口方法 执行 loadscript。
	 */
	@Override
	public final void runLoadScript() {
		if (this.extras != null) {
			ActionRunner runner = (ActionRunner) this.extras.get("loadscript");
			if (runner != null) {
				runner.restart();
			}
		}
	}

	/**
	 * {@link ActionView} 接口方法。
	 */
	@Override
	public final void setPageContext(BindingContext context) {
		this.pageContext = context;
	}

	/**
	 * {@link ActionView} 接口方法。
	 */
	@Override
	public final void setViewData(LayoutBounds data) {
		this.viewData = data;
		DRUtil.applyLayoutParams(this, data);
	}

	/**
	 * {@link ActionView} 接口方法。
	 */
	@Override
	public final void setProperties(ViewNode properties) {
		// All re-application is skipped when the new properties equal the current non-null ones.
		if ((null != this.properties) && (null != properties)
				&& this.properties.equals(properties))
			return;
		this.properties = properties;
		setHint(properties.getHint());
		setSingleLine(true);
		setInputType(properties.getInputType());
		// Left and right alignment also centre the text vertically, and center covers both axes.
		// Any align value other than left or center falls through to right.
		setGravity((properties.getAlign() == Align.DRAlignLeft ? Gravity.LEFT | Gravity.CENTER_VERTICAL
				: (properties.getAlign() == Align.DRAlignCenter ? Gravity.CENTER
						: Gravity.RIGHT | Gravity.CENTER_VERTICAL)));
		setTextSize(properties.getTextSize());
		setTextColor((int) properties.getTextColor());
		if (properties.getFont() != null) {
			// The font style is a bit mask, so several flags can apply together; for example,
			// underline plus bold sets both paint flags. Flags are only turned on here and never
			// cleared, so a later style without them keeps them.
			if ((properties.getFont().getStyle() & FontStyle.DRFontUnderLine.getValue()) > 0) {
				getPaint().setUnderlineText(true);
			}
			if ((properties.getFont().getStyle() & FontStyle.DRFontDELETE.getValue()) > 0) {
				getPaint().setStrikeThruText(true);
			}
			if ((properties.getFont().getStyle() & FontStyle.DRFontBold.getValue()) > 0) {
				getPaint().setFakeBoldText(true);
			}
		}
		DRUtil.applyStyle(this, properties);
		setPadding((int) properties.getPadding().top, (int) properties.getPadding().left, 
				(int) properties.getPadding().height, (int) (properties.getPadding().width));
	}

	/**
	 * {@link ActionView} 接口方法。
	 */
	@Override
	public final void setData(Object data) {

		// Equal data is ignored, which avoids a redundant setText when the same value arrives
		// again, such as the editor action handler writing back unchanged text.
		if ((null != this.data) && (data != null)
				&& this.data.equals(data)) {
			return;
		}

		this.data = data;
		// Null shows empty text with the cursor at 0; otherwise the cursor goes after the last
		// character, so "abc" puts it at 3.
		this.setText(data == null ? "" : data.toString());
		this.setSelection(data == null ? 0 : data.toString().length());
	}

	/**
	 * {@link ActionView} 接口方法。
	 */
	@Override
	public final void setUrl(String aUrl) {
		url = aUrl;
	}

	/**
	 * {@link ActionView} 接口方法。
	 */
	@Override
	public final void setExtras(Map userData) {
		this.extras = userData;
	}

	/**
	 * {@link ActionView} 接口方法：返回描述这个控件的数据。
	 */
	@Override
	public final Object getData() {
		return data;
	}

	/**
	 * {@link ActionView} 接口方法：重绘这个控件的显示。
	 */
	@Override
	public final void refresh() {
		// Only notifies DRUtil; unlike the image views, it does not reapply the stored data.
		DRUtil.notifyScreenChanged(this);
	}

	/**
	 * {@link ActionView} 接口方法。
	 */
	@Override
	public final ViewNode getProperties() {
		return properties;
	}

	/**
	 * {@link ActionView} 接口方法。
	 */
	@Override
	public final String getUrl() {
		return url;
	}

	/**
	 * {@link ActionView} 接口方法。
	 */
	@Override
	public final BindingContext getPageContext() {
		return pageContext;
	}

	/**
	 * {@link ActionView} 接口方法。
	 */
	@Override
	public final Map getExtras() {
		return extras;
	}

	/**
	 * {@link ActionView} 接口方法。
	 */
	@Override
	public final LayoutBounds getViewData() {
		return viewData;
	}

}
