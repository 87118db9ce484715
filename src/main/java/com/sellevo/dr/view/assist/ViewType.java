/*
 * Names thirteen view kinds as enum constants, whose declaration order fixes each one's ordinal.
 */
package com.sellevo.dr.view.assist;

public enum ViewType {
	DRViewUnknow, DRViewRoot, DRViewSimple, DRViewText, DRViewImage, DRViewAnimation, DRViewMedia,
	DRViewHtml, DRViewTable, DRViewSection, DRViewCell, DRViewInterstitial, DREditText
}
