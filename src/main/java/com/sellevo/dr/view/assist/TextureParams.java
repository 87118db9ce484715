/*
 * Texture kind, defaulting to DRTextureSimple, plus two coordinate points.
 */
package com.sellevo.dr.view.assist;

public final class TextureParams {
	public TextureType type = TextureType.DRTextureSimple;
	public float x1, y1, x2, y2;
}
