/*
 * Notified when a page closes; JSInterface.close forwards the web page's request here.
 */
package com.sellevo.dr.view;

public interface ViewCallback {
	void viewClosed();
}
