/*
 * Slideshow contract: set the enter and exit animations, then call startSlideshow to begin.
 */
package com.sellevo.dr.view;

import android.view.animation.Animation;

/**
 * 幻灯片视图("ani" 命令 8)。
 */
public interface InterstitialWidget {
	void setEnterAnimation(Animation animation);

	void setExitAnimation(Animation animation);

	void startSlideshow();
}
