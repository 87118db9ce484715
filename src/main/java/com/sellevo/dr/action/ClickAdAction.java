/*
 * Checks only its first param: returns true when DRUtil.isEmpty rejects it as empty, false for
 * null params, no params or an empty first param, with no other effect.
 */
package com.sellevo.dr.action;

import com.sellevo.dr.store.DRUtil;

import java.util.ArrayList;
import java.util.Map;

public final class ClickAdAction extends ActionBase {

	@Override
	public final boolean execute(ArrayList cmdparams, ActionRunner actionRunner, Map cmdtargs) {
		if (cmdparams != null) {
			if (cmdparams.size() <= 0) {
				return false;
			} else {
				String txt = String.valueOf(cmdparams.get(0));
				if (DRUtil.isEmpty(txt)) {
					return false;
				}
				return true;
			}
		}
		return false;
	}

}
