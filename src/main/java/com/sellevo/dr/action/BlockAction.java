/*
 * Does no work of its own and always returns true, whatever its arguments.
 */
package com.sellevo.dr.action;

import java.util.ArrayList;
import java.util.Map;

/**
 * 块开始，跳转由 ActionRunner 完成
 */
public final class BlockAction extends ActionBase {

	@Override
	public final boolean execute(ArrayList cmdparams, ActionRunner actionRunner, Map cmdtargs) {
		return true;
	}
}
