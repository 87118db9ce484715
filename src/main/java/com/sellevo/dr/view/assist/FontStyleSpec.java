/*
 * Text decoration settings: a style bit set plus strike-through and underline colors and a line
 * width. Only the style can be read back.
 */
package com.sellevo.dr.view.assist;

/**
 * 字体样式：style 为 FontStyle 的位组合。
 */
public final class FontStyleSpec {
	private int style;
	private int deleteColor;
	private int underColor;
	private float lineWidth;

	public void setStyle(int style) { this.style = style; }
	public int getStyle() { return style; }
	public void setDeleteColor(int deleteColor) { this.deleteColor = deleteColor; }
	public void setUnderColor(int underColor) { this.underColor = underColor; }
	public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }
}
