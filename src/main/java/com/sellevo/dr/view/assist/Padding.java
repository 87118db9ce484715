/*
 * Four float insets; a new ViewStyle starts with all four at zero.
 */
package com.sellevo.dr.view.assist;

public final class Padding {
	public float top, left, width, height;

	public Padding(float top, float left, float width, float height) {
		this.top = top;
		this.left = left;
		this.width = width;
		this.height = height;
	}
}
