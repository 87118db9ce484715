// Part of the stand-in for the SDK's ViewBuilder (see ViewBuilder): the plain container it builds for
// "view" nodes and the node types whose widgets are not in the code (table, section, cell, inter, media).
package com.sellevo.dr.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.sellevo.dr.action.ActionRunner;
import com.sellevo.dr.page.BindingContext;
import com.sellevo.dr.store.DRUtil;
import com.sellevo.dr.store.LayoutBounds;
import com.sellevo.dr.view.assist.ViewNode;

import java.util.Map;

public final class ContainerView extends RelativeLayout implements ActionView {
	private ViewNode properties;
	private Object data;
	private LayoutBounds viewData = new LayoutBounds();
	private String url;
	private Map extras;
	private BindingContext pageContext;

	public ContainerView(Context context) {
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
	public void setProperties(ViewNode properties) {
		this.properties = properties;
		DRUtil.applyStyle(this, properties);
	}

	@Override
	public void setData(Object data) {
		this.data = data;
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
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof ActionView) {
				((ActionView) child).refresh();
			}
		}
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
