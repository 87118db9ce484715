/*
 * A command that ignores its parameters, runner and target map, and always reports success by
 * returning true.
 */
package com.sellevo.dr.action;

import java.util.ArrayList;
import java.util.Map;

/**
 * 保留命令，不做任何事
 */
public final class UnuseAction extends ActionBase {

	@Override
	public final boolean execute(ArrayList cmdparams, ActionRunner actionRunner, Map cmdtargs) {
		return true;
	}
}
