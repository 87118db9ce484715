// Part of the stand-in for the SDK's ViewBuilder (see ViewBuilder): the plain text it builds for "text"
// nodes, with the node's font size, colour, alignment, lines and font style.
package com.sellevo.dr.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.sellevo.dr.action.ActionRunner;
import com.sellevo.dr.page.BindingContext;
import com.sellevo.dr.store.DRUtil;
import com.sellevo.dr.store.LayoutBounds;
import com.sellevo.dr.view.assist.Align;
import com.sellevo.dr.view.assist.FontStyle;
import com.sellevo.dr.view.assist.ViewNode;

import java.util.Map;

public final class LabelView extends TextView implements ActionView {
	private ViewNode properties;
	private Object data;
	private LayoutBounds viewData = new LayoutBounds();
	private String url;
	private Map extras;
	private BindingContext pageContext;

	public LabelView(Context context) {
		super(context);
	}

	@Override
	public void runLoadScript() {
		ActionRunner runner = getLoadAction();
		if (runner != null) {
			runner.restart();
		}
	}

	@Override
	public void setPageContext(BindingContext context) {
		pageContext = context;
	}

	@Override
	public void setViewData(LayoutBounds data) {
		viewData = data;
		DRUtil.applyLayoutParams(this, data);
	}

	@Override
	public void setProperties(ViewNode p) {
		properties = p;
		setTextSize(p.getTextSize());
		setTextColor((int) p.getTextColor());
		int h = p.getAlign() == Align.DRAlignLeft ? Gravity.LEFT
				: p.getAlign() == Align.DRAlignCenter ? Gravity.CENTER_HORIZONTAL : Gravity.RIGHT;
		setGravity(h | Gravity.CENTER_VERTICAL);
		if (p.isSingleLine()) {
			setSingleLine(true);
			setEllipsize(TextUtils.TruncateAt.END);
		} else if (p.getLine() > 0) {
			setMaxLines(p.getLine());
		}
		if (p.getFont() != null) {
			int style = p.getFont().getStyle();
			getPaint().setFakeBoldText((style & FontStyle.DRFontBold.getValue()) > 0);
			getPaint().setStrikeThruText((style & FontStyle.DRFontDELETE.getValue()) > 0);
			getPaint().setUnderlineText((style & FontStyle.DRFontUnderLine.getValue()) > 0);
		}
		DRUtil.applyStyle(this, p);
	}

	@Override
	public void setData(Object data) {
		this.data = data;
		setText(data == null ? "" : data.toString());
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public void setExtras(Map extras) {
		this.extras = extras;
	}

	@Override
	public Object getData() {
		return data;
	}

	@Override
	public void refresh() {
		DRUtil.notifyScreenChanged(this);
	}

	@Override
	public ViewNode getProperties() {
		return properties;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public BindingContext getPageContext() {
		return pageContext;
	}

	@Override
	public Map getExtras() {
		return extras;
	}

	@Override
	public LayoutBounds getViewData() {
		return viewData;
	}
}
