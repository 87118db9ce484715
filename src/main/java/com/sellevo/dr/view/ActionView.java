/*
 * Contract for SDK views driven by page data. A view holds a ViewNode of properties, bound data, a
 * BindingContext, layout bounds, and an extras map from event name to ActionRunner. The default
 * methods read from these getters, so they return null when properties or extras are not set.
 */
package com.sellevo.dr.view;

import com.sellevo.dr.action.ActionRunner;
import com.sellevo.dr.page.BindingContext;
import com.sellevo.dr.store.LayoutBounds;
import com.sellevo.dr.view.assist.ViewNode;

import java.util.ArrayList;
import java.util.Map;

/**
 * SDK视图：节点属性、绑定数据、布局与事件运行器(extras: 事件名 -> ActionRunner)。
 */
public interface ActionView {

	void runLoadScript();

	void setPageContext(BindingContext context);

	void setViewData(LayoutBounds data);

	void setProperties(ViewNode properties);

	void setData(Object data);

	void setUrl(String url);

	void setExtras(Map extras);

	Object getData();

	void refresh();

	ViewNode getProperties();

	String getUrl();

	BindingContext getPageContext();

	Map getExtras();

	LayoutBounds getViewData();

	default ActionRunner getLoadAction() {
		// This is the runner under "loadscript"; DRUtil.notifyLoad triggers the script through
		// runLoadScript.
		return getExtras() == null ? null : (ActionRunner) getExtras().get("loadscript");
	}

	default String getViewId() {
		return getProperties() == null ? null : getProperties().getName();
	}

	/** 绑定的数据为列表时即其各项。 */
	default ArrayList getItems() {
		// Non-list data gives a new empty list on each call, so adding to it changes nothing.
		return getData() instanceof ArrayList ? (ArrayList) getData() : new ArrayList();
	}
}
