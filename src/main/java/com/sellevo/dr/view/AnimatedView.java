/*
 * Play-state contract for the "ani" command: reset, query and set playing, and set fading.
 */
package com.sellevo.dr.view;

/**
 * 可自行播放的视图("ani" 命令 4)。
 */
public interface AnimatedView {
	void reset();

	boolean isPlaying();

	boolean isLooping();

	void setPlaying(boolean playing);

	void setFaded(boolean faded);
}
