/*
 * Plain holder for one parsed command; getCommand returns the name field. The getters return the
 * stored map and list themselves, so changes to them are seen everywhere.
 */
package com.sellevo.dr.view.assist;

import java.util.ArrayList;
import java.util.Map;

/**
 * 一条命令：名字、选项表与参数表。
 */
public final class ActionItem {
	private String name;
	private Map options;
	private ArrayList args;

	public void setName(String name) { this.name = name; }
	public void setOptions(Map options) { this.options = options; }
	public void setArgs(ArrayList args) { this.args = args; }

	public String getCommand() { return name; }

	/** 参数表(命令名与选项之后的各项)。 */
	public ArrayList getParams() { return args; }

	/** 选项表(第二项为对象时)。 */
	public Map getOptions() { return options; }
}
