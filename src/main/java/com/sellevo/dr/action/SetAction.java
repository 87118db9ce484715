/*
 * Stores the interpolated second param in host data under the name given by the first; fewer than
 * two params returns false.
 */
package com.sellevo.dr.action;

import java.util.ArrayList;
import java.util.Map;

/**
 * 设值
 */
public final class SetAction extends ActionBase {

	@Override
	public final boolean execute(final ArrayList cmdparams,
			final ActionRunner actionRunner, final Map cmdtargs) {

		if (cmdparams.size() < 2)
			return false;

		final String datakey = cmdparams.get(0).toString();
		final Object dataval = cmdparams.get(1);
		final String value = actionRunner.host.interpolate(dataval.toString(),
				actionRunner.view);
		// A null interpolation result leaves any existing value under the key unchanged, but still
		// returns true.
		if (value != null) {
			actionRunner.host.getData().put(datakey, value);
		}
		return true;
	}
}
