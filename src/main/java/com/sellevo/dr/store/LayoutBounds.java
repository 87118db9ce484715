/*
 * Mutable float box for layout math; DRUtil rounds its fields to ints only when it applies them as
 * layout params.
 */
package com.sellevo.dr.store;

/**
 * 视图的位置与大小。
 */
public final class LayoutBounds {
	public float x, y, width, height;

	public LayoutBounds() {
	}

	public LayoutBounds(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	/** 只取大小，位置为 0。 */
	public static LayoutBounds sizeOnly(LayoutBounds b) {
		// Returns a new object, so later changes to the copy leave b as it was.
		return new LayoutBounds(0, 0, b.width, b.height);
	}
}
