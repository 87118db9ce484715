/*
 * Kinds of background texture that TextureParams.type can hold.
 */
package com.sellevo.dr.view.assist;

public enum TextureType {
	DRTextureSimple, DRTextureHorizontal, DRTextureVertical, DRTextureFull, DRTextureLoop
}
