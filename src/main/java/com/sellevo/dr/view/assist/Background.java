/*
 * Fill settings for a view. color is boxed, so null means no color, which DRUtil.applyStyle
 * checks. saturation starts at -1, and getGray returns that value when it is unset.
 */
package com.sellevo.dr.view.assist;

public final class Background {
	private Integer color;
	private String image;
	private int saturation = -1;
	private TextureParams texture;

	public void setColor(int color) { this.color = color; }
	public void setImage(String image) { this.image = image; }
	public void setSaturation(int saturation) { this.saturation = saturation; }
	public void addTexture(TextureParams texture) { this.texture = texture; }

	public Integer getColor() { return color; }
	public String getImage() { return image; }

	/** 置灰设置，-1 表示不置灰。 */
	public int getGray() { return saturation; }
}
