/*
 * Selection contract: select marks the given items on or off, and isItemSelected reports the
 * state.
 */
package com.sellevo.dr.view;

public interface SelectableView {
	void select(Object items, boolean select);

	boolean isItemSelected();
}
