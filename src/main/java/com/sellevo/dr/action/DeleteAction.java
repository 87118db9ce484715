/*
 * Removes the host data entry named by the first param; with no params it returns false and
 * removes nothing.
 */
package com.sellevo.dr.action;

import java.util.ArrayList;
import java.util.Map;

/**
 * 删除
 */
public final class DeleteAction extends ActionBase {

	@Override
	public final boolean execute(final ArrayList cmdparams,
			final ActionRunner actionRunner, final Map cmdtargs) {
		if (cmdparams.size() <= 0)
			return false;
		final String datakey = cmdparams.get(0).toString();
		if (datakey != null) {
			actionRunner.host.getData().remove(datakey);
		}
		return true;
	}
}
