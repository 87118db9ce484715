/*
 * Border width and color; DRUtil.applyStyle scales the width by Config.scaleX and rounds it to
 * pixels.
 */
package com.sellevo.dr.view.assist;

public final class Border {
	private int width;
	private int color;

	public void setWidth(int width) { this.width = width; }
	public void setColor(int color) { this.color = color; }
	public int getWidth() { return width; }
	public int getColor() { return color; }
}
