/*
 * Receives a score; ScoreGetCallback sends 0 on failure or on text it cannot parse.
 */
package com.sellevo.dr.sdk;

public interface DRScoreInterface {
	void scoreResultCallback(int score);
}
