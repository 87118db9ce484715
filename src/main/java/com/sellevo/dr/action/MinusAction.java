/*
 * Subtracts one from each host data entry named by a param, storing the result as a string; names
 * with no value are skipped.
 */
package com.sellevo.dr.action;

import java.util.ArrayList;
import java.util.Map;

/**
 * 自减
 */
public final class MinusAction extends ActionBase {

	@Override
	public final boolean execute(final ArrayList cmdparams,
			final ActionRunner actionRunner, final Map cmdtargs) {
		if (cmdparams.size() <= 0)
			return false;
		for (final Object datakey : cmdparams) {
			final Object objval = actionRunner.host.getData().get(
					datakey.toString());
			if (objval == null) {
				continue;
			}
			// For example, "0" is stored back as "-1"; a non-integer value throws
			// NumberFormatException.
			int number = Integer.parseInt(objval.toString());
			actionRunner.host.getData().put(datakey.toString(),
					number - 1 + "");
		}
		return true;
	}

}
