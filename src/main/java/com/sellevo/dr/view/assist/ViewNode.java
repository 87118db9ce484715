/*
 * Tree node that ViewParser fills in: a view type, name, grouped flag and format string, an
 * ordered list of child nodes, and two maps keyed by name, one for ViewStyle objects and one for
 * lists of event actions. It extends ViewStyle, so layout and appearance properties are set
 * directly on the node. addStyle and addEvent create their maps on first use and keep the first
 * entry for each name, while addChild appends every node.
 */
package com.sellevo.dr.view.assist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public    final class ViewNode extends ViewStyle {
	private ViewType viewType;
	private ArrayList items;

	private String name = "";
	private boolean grouped = false;
	private String format = "";


	private ArrayList children = null;
	private Map events = null;
	private Map styles = null;

	
	/**
	 * children is created eagerly, so getChildren on a new node returns an empty list. events and
	 * styles stay null until the first add, so getEvents can return null.
	 */
	public ViewNode() {		super();children = new ArrayList(); }


	private void setItems(ArrayList items) { this.items = items; }
	private void setEvents(Map events) { this.events = events; }
	private void setChildren(ArrayList children) { this.children = children; }
	private void setStyles(Map styles) { this.styles = styles; }
	private boolean isGrouped() {
		return grouped;
	}
	private ArrayList getItems() {
		return items;
	}
	private Map getStyles() {
		return styles;
	}
	public void setViewType(ViewType viewType) {
		this.viewType = viewType;
	}

	boolean addStyle(ViewStyle style, String name)
	{
		if (styles == null) {
            styles = new HashMap();
		}

		// The first style stored under a name wins; a later one with the same name is rejected and
		// false is returned.
		if (styles.containsKey(name)) {
			return false;
		}

		styles.put(name, style);

		return true;
	}

	boolean addChild(ViewNode node)
	{
		if (children == null) {
            children = new ArrayList();
		}

		// No duplicate check is made: the same node can be appended twice. The method always
		// returns true.
		children.add(node);
		return true;
	}

	boolean addEvent(ArrayList event, String name)
	{
		if (events == null) {
            events = new HashMap();
		}

		// The same first-wins rule as addStyle: a second list for an existing event name is
		// rejected with false.
		if (events.containsKey(name)) {
			return false;
		}

		events.put(name, event);

		return true;
	}


	public void setGrouped(boolean grouped) {
		this.grouped = grouped;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setFormat(String format) {
		this.format = format;
	}
	public String getName() {
		return name;
	}
	public ViewType getViewType() {
		return viewType;
	}
	public String getFormat() {
		return format;
	}

	public ArrayList getChildren() {
		return children;
	}

	public Map getEvents() {
		return events;
	}
}
