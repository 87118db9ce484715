/*
 * Holds the style values a view reads: font, colors, background, border, frame, padding,
 * alignment, line count and text-input settings. Fields start with usable defaults, so a style
 * with no setters called still gives size 14, black text, left alignment, zero padding and plain
 * text input. The getters return stored objects as they are.
 */
package com.sellevo.dr.view.assist;

import android.graphics.Color;
import android.text.InputType;

import com.sellevo.dr.store.LayoutBounds;

/**
 * 视图样式属性。
 */
public class ViewStyle {
	private String fontFamily;
	private int fontSize = 14;
	private boolean singleLine;
	private FontStyleSpec fontStyle;
	private long color = Color.BLACK;
	private Background background;
	private Border border;
	private LayoutBounds frame;
	private boolean center;
	boolean vCenter;
	/**
	 * Each style has its own zero Padding. getPadding returns this object, so changing it changes
	 * the style.
	 */
	private Padding padding = new Padding(0, 0, 0, 0);
	private int radius;
	private Align align = Align.DRAlignLeft;
	private int line;
	private String refreshUrl;
	private double duration;
	private String hint;
	private int inputType = InputType.TYPE_CLASS_TEXT;
	private Object content;

	public void setFontFamily(String fontFamily) { this.fontFamily = fontFamily; }
	public void setFontSize(int fontSize) { this.fontSize = fontSize; }
	public void setSingleLine(boolean singleLine) { this.singleLine = singleLine; }
	public void setFontStyle(FontStyleSpec fontStyle) { this.fontStyle = fontStyle; }
	public void setColor(long color) { this.color = color; }
	public void setBackground(Background background) { this.background = background; }
	public void setBorder(Border border) { this.border = border; }
	public void setFrame(LayoutBounds frame) { this.frame = frame; }
	public void setCenter(boolean center) { this.center = center; }
	public void setPadding(Padding padding) { this.padding = padding; }
	public void setRadius(int radius) { this.radius = radius; }
	public void setAlign(Align align) { this.align = align; }
	public void setLine(int line) { this.line = line; }
	public void setRefreshUrl(String refreshUrl) { this.refreshUrl = refreshUrl; }
	public void setDuration(double duration) { this.duration = duration; }
	public void setHint(String hint) { this.hint = hint; }
	public void setInputType(int inputType) { this.inputType = inputType; }
	public void setContent(Object content) { this.content = content; }

	public String getHint() { return hint; }
	public int getInputType() { return inputType; }
	public Align getAlign() { return align; }
	public int getTextSize() { return fontSize; }
	public long getTextColor() { return color; }
	public FontStyleSpec getFont() { return fontStyle; }
	public Padding getPadding() { return padding; }
	public boolean isSingleLine() { return singleLine; }
	public int getLine() { return line; }
	public Background getBackground() { return background; }
	public Border getBorder() { return border; }
	public int getRadius() { return radius; }
	public LayoutBounds getFrame() { return frame; }
	public boolean isCenter() { return center; }
	public Object getContent() { return content; }

	/** 图片样式取自背景的饱和度设置，未设置时 getGray() 为 -1。 */
	public Background getImageStyle() {
		// With no background, each call returns a new Background whose getGray is -1. It is not
		// stored, so changes to it are lost.
		return background != null ? background : new Background();
	}
}
