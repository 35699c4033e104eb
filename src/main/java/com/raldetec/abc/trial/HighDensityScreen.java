/*
 * Supplies fixed pixel layout values for the drawing screen. It picks one of three arrangements
 * from the flags set by the Screen constructor: portrait merged, portrait split, or landscape,
 * which ignores the merged flag. Sizes are constants, while each region getter builds a new Region
 * on every call. The level getters handle levels 1 and 2 and return -1 for any other level.
 */
package com.raldetec.abc.trial;

import android.graphics.Region;

class HighDensityScreen extends Screen {
	private final static float MARGIN_LEFT				= 50;
	private final static float MARGIN_TOP				= 50;
	private final static float MARGIN_RIGHT				= 50;
	private final static float MARGIN_BOTTOM			= 50;
	private final static float LINE_SPACING				= 90;
	
	private final static int TAB_HEIGHT					= 40;
	private final static int TAB_WIDTH					= 20;
	private final static int ICON_SIZE					= 72;
	private final static int BUTTON_SIZE				= 48;

	private final static float ALPHABET_TRACE_THICKNESS	= 4;
	private final static float ALPHABET_WRITE_THICKNESS	= 6;
	private final static float ALPHABET_POINT_THICKNESS	= 8;
	private final static int ALPHABET_SCALE				= 6;
	
	public HighDensityScreen(boolean mergedView, float width, float height) {
		super(mergedView, width, height);
	}

	@Override public float getMarginLeft() {
		return MARGIN_LEFT;
	}

	@Override public float getMarginTop() {
		return MARGIN_TOP;
	}

	@Override public float getMarginRight() {
		return MARGIN_RIGHT;
	}

	@Override public float getMarginBottom() {
		return MARGIN_BOTTOM;
	}

	@Override public float getLineSpacing() {
		// Portrait merged doubles the spacing to 180 and all other layouts use 90;
		// getAlphabetScale follows the same rule, giving 12 versus 6.
		return mPortraitView && mMergedView ? LINE_SPACING*2 : LINE_SPACING;
	}
	
	@Override public int getTabHeight() {
		return TAB_HEIGHT;
	}

	@Override public int getTabWidth() {
		return TAB_WIDTH;
	}

	@Override public int getIconSize() {
		return ICON_SIZE;
	}
	
	@Override public float getAlphabetScale() {
		return mPortraitView && mMergedView ? ALPHABET_SCALE*2 : ALPHABET_SCALE;
	}

	@Override public float[] getAlphabetTracePattern() {
		return new float[] { 10f, 10f };
	}
	
	@Override public float getAlphabetTraceThickness() {
		return ALPHABET_TRACE_THICKNESS;
	}
	
	@Override public float getAlphabetWriteThickness() {
		return ALPHABET_WRITE_THICKNESS;
	}
	
	@Override public float getAlphabetPointThickness() {
		return ALPHABET_POINT_THICKNESS;
	}
	
	/**
	 * Level 2 yields 350 only in portrait split view; portrait merged and landscape give -1 there.
	 */
	@Override public float getGuideLineOffset(int level) {
		float offset = -1;
		switch (level) {
	    case 1:
	    	offset = mPortraitView && !mMergedView ? 10 : 30;
		    break;
	    case 2:
	    	offset = mPortraitView && mMergedView ? -1 : mPortraitView ? 350 : -1;
		    break;
		}
		return offset;
	}
	
	/**
	 * Both levels share x 240 in portrait, while landscape sets them side by side at 200 and 600.
	 */
	@Override public float getAlphabetXPos(int level) {
		float xPos = -1;
		switch (level) {
	    case 1:
	    	xPos  = mPortraitView ? 240 : 200;
		    break;
	    case 2:
	    	xPos  = mPortraitView ? 240 : 600;
		    break;
		}
		return xPos;
	}

	/**
	 * Only portrait split moves level 2 down to 350, so portrait merged gives both levels the same
	 * point (240, 30).
	 */
	@Override public float getAlphabetYPos(int level) {
		float yPos = -1;
		switch (level) {
	    case 1:
	    	yPos  = mPortraitView && !mMergedView ? 10 : 30;
		    break;
	    case 2:
	    	yPos  = mPortraitView && !mMergedView ? 350 : 30;
		    break;
		}
		return yPos;
	}

	/**
	 * Portrait split stacks this region (y 0 to 300) above the writable one (y 320 to 700).
	 * Landscape puts it at x 60 to 340, left of the writable x 460 to 740.
	 */
	@Override public Region getDemoRegion() {
		return mPortraitView ? mMergedView ? new Region(BUTTON_SIZE, 0, 430, 702) : new Region(100, 0, 380, 300) : new Region(60, 0, 340, 330);
	}

	@Override public Region getWritableRegion() {
		return mPortraitView ? mMergedView ? new Region(BUTTON_SIZE, 0, 430, 620) : new Region(100, 320, 380, 700) : new Region(460, 0, 740, 330);
	}

	/**
	 * Portrait merged gets an empty region, so no point falls inside it.
	 */
	@Override public Region getGestureRegion() {
		return mPortraitView ? mMergedView ? new Region(0, 0, 0, 0) : new Region(0, 0, 480, 300) : new Region(0, 0, 450, 480);
	}

	/**
	 * Each button is a BUTTON_SIZE square. Replay sits at x 2, while undo, redo and erase share a
	 * column at x 430 in portrait or 750 in landscape.
	 */
	@Override public Region getReplayButton() {
		return mPortraitView ? mMergedView ? new Region(2, 280, BUTTON_SIZE+2, 280+BUTTON_SIZE) : new Region(2, 125, BUTTON_SIZE+2, 125+BUTTON_SIZE) : new Region(2, 140, BUTTON_SIZE+2, 140+BUTTON_SIZE);
	}

	@Override public Region getUndoButton() {
		return mPortraitView ? mMergedView ? new Region(430, 90, BUTTON_SIZE+430, 90+BUTTON_SIZE) : new Region(430, 370, BUTTON_SIZE+430, 370+BUTTON_SIZE) : new Region(750, 50, BUTTON_SIZE+750, 50+BUTTON_SIZE);
	}

	@Override public Region getRedoButton() {
		return mPortraitView ? mMergedView ? new Region(430, 280, BUTTON_SIZE+430, 280+BUTTON_SIZE) : new Region(430, 460, BUTTON_SIZE+430, 460+BUTTON_SIZE) : new Region(750, 140, BUTTON_SIZE+750, 140+BUTTON_SIZE);
	}

	@Override public Region getEraseButton() {
		return mPortraitView ? mMergedView ? new Region(430, 460, BUTTON_SIZE+430, 460+BUTTON_SIZE) : new Region(430, 550, BUTTON_SIZE+430, 550+BUTTON_SIZE) : new Region(750, 230, BUTTON_SIZE+750, 230+BUTTON_SIZE);
	}

	/**
	 * Left and right buttons depend only on orientation, sitting at y 630 in portrait and 310 in
	 * landscape.
	 */
	@Override public Region getLeftButton() {
		return mPortraitView ? new Region(50, 630, BUTTON_SIZE+50, 630+BUTTON_SIZE) : new Region(50, 310, BUTTON_SIZE+50, 310+BUTTON_SIZE);
	}

	@Override public Region getRightButton() {
		return mPortraitView ? new Region(382, 630, BUTTON_SIZE+382, 630+BUTTON_SIZE) : new Region(702, 310, BUTTON_SIZE+702, 310+BUTTON_SIZE);
	}
}
