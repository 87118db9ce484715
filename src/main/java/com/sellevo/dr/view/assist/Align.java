/*
 * Horizontal alignment; ViewStyle starts at DRAlignLeft.
 */
package com.sellevo.dr.view.assist;

public enum Align {
	DRAlignLeft, DRAlignCenter, DRAlignRight
}
