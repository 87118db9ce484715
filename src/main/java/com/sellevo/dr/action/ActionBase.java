/*
 * Base for one script command. Subclasses read their args, the runner's host and its view, and
 * return false when their arguments are missing or empty.
 */
package com.sellevo.dr.action;

import java.util.ArrayList;
import java.util.Map;

/**
 * 命令处理器：args 为参数表，opts 为选项表(可为 null)。
 */
public abstract class ActionBase {
	public abstract boolean execute(ArrayList args, ActionRunner actionRunner, Map opts);
}
