/*
 * Derives layout values for the drawing screen from its pixel size. The constructor computes an
 * integer scale and a top offset once, from the orientation and merged flags. Most positions are
 * then built from mTop plus multiples of mScale. The value mTop + 50*mScale (47*mScale in
 * landscape) recurs as the bottom of the demo region and the top of the left and right buttons.
 */
package com.raldetec.abc.trial;

import android.graphics.Region;

class MediumDensityScreen extends Screen {
	private final static float BASE_WIDTH				= 160;
	private final static float BASE_HEIGHT				= 160;
	private final static float MARGIN_LEFT				= 30;
	private final static float MARGIN_TOP				= 30;
	private final static float MARGIN_RIGHT				= 30;
	private final static float MARGIN_BOTTOM			= 30;
	private final static float LINE_SPACING				= 15;
	
	private final static int TAB_HEIGHT					= 30;
	private final static int TAB_WIDTH					= 20;
	private final static int ICON_SIZE					= 48;
	private final static int BUTTON_SIZE				= 32;
	private final static int BUTTON_SIZE_LRG			= 48;
	private final static int BUTTON_MARGIN				= 2;
	
	private final static float ALPHABET_TRACE_THICKNESS	= 3;
	private final static float ALPHABET_WRITE_THICKNESS	= 4;
	private final static float ALPHABET_POINT_THICKNESS	= 6;

	
	private int mScale = 1;
	private int mTop = 0;
	private int mButtonSize = BUTTON_SIZE;
	
	public MediumDensityScreen(boolean mergedView, float width, float height) {
		super(mergedView, width, height);
		// Scale compares the long side with a 160 base. A portrait merged 480x800 screen gives
		// floor(800/160*2.5) = 12, and portrait split gives floor(6.25) = 6. An 800x480 landscape
		// screen gives floor(800/160*1.5) = 7.
		if (mPortraitView) {
			if (mMergedView) {
				mScale = (int)Math.floor((height/BASE_HEIGHT)*2.5);
				mTop = 30;
			}
			else {
				mScale = (int)Math.floor((height/BASE_HEIGHT)*1.25);
				mTop = 10;
			}
		} else {
			mScale = (int)Math.floor((width/BASE_WIDTH)*1.5);
			mTop = 20;
		}
		// Either dimension at 800 or more switches buttons from 32 to 48 pixels.
		if (mWidth >= 800f || mHeight >= 800f)
			mButtonSize = BUTTON_SIZE_LRG;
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

	/**
	 * Scaled with mScale, for example 15*7 = 105 for an 800x480 landscape screen.
	 */
	@Override public float getLineSpacing() {
		return LINE_SPACING*mScale;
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
		return mScale;
	}

	@Override public float[] getAlphabetTracePattern() {
		return new float[] { 6f, 6f };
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

	@Override public float getGuideLineOffset(int level) {
		float offset = -1;
		switch (level) {
	    case 1:
	    	offset = mTop;
		    break;
	    case 2:
	    	// Only portrait split has a level 2 offset, at mTop + 50*mScale; with mTop 10 and
	    	// scale 6 that is 310, and getAlphabetYPos uses the same value.
	    	offset = mPortraitView && !mMergedView ? (float) (mTop+(45.0*mScale)+(5*mScale)) : -1 ;
		    break;
		}
		return offset;
	}

	@Override public float getAlphabetXPos(int level) {
		float xPos = -1;
		switch (level) {
	    case 1:
	    	// Portrait puts both levels at the horizontal middle. Landscape uses a quarter and
	    	// three quarters of the width, moved 10 pixels inward, for example 210 and 590 on an
	    	// 800-wide screen.
	    	xPos  = mPortraitView ? mWidth/2 : 10 + mWidth * 1 / 4;
		    break;
	    case 2:
	    	xPos  = mPortraitView ? mWidth/2 : -10 + mWidth * 3 / 4;
		    break;
		}
		return xPos;
	}
	
	@Override public float getAlphabetYPos(int level) {
		float yPos = -1;
		switch (level) {
	    case 1:
	    	yPos = mTop;
		    break;
	    case 2:
	    	yPos = mPortraitView && !mMergedView ? (float) (mTop+(45.0*mScale)+(5*mScale)) : mTop;
		    break;
		}
		return yPos;
	}
	
	@Override public Region getDemoRegion() {
		// Both portrait branches build the same rectangle, inset 4 pixels inside the side margins.
		// Landscape takes the left half, up to 10 pixels before the middle.
		return mPortraitView ? mMergedView ? new Region((int) MARGIN_LEFT+2*BUTTON_MARGIN, 0, (int)(mWidth-MARGIN_RIGHT-2*BUTTON_MARGIN), (int) (mTop+(45.0*mScale)+(5*mScale))) : new Region((int) MARGIN_LEFT+2*BUTTON_MARGIN, 0, (int)(mWidth-MARGIN_RIGHT-2*BUTTON_MARGIN), (int) (mTop+(45.0*mScale)+(5*mScale))) : new Region((int) MARGIN_LEFT, 0, (int)mWidth/2-10, (int) (mTop+(45.0*mScale)+(2*mScale)));
	}

	@Override public Region getWritableRegion() {
		// In portrait split this area runs from mTop + 46*mScale down to twice the truncated mTop
		// + 50*mScale, for example 286 to 620 for mTop 10 and scale 6. Landscape takes the right
		// half, from 10 pixels past the middle.
		return mPortraitView ? mMergedView ? new Region(40, 0, (int) (mWidth-MARGIN_RIGHT-10), (int) (mTop+(45.0*mScale)+(5*mScale))) : new Region(40, (int) (mTop+(45.0*mScale)+(1*mScale)), (int) (mWidth-MARGIN_RIGHT-10), (int) (mTop+(45.0*mScale)+(5*mScale))*2) : new Region((int)mWidth/2+10, 0, (int) (mWidth-MARGIN_RIGHT-2*BUTTON_MARGIN), (int) (mTop+(45.0*mScale)+(2*mScale)));
	}

	@Override public Region getGestureRegion() {
		// Portrait takes the upper half of the screen, landscape the left half.
		return mPortraitView ? new Region(0, 0, (int) mWidth, (int) mHeight/2) : new Region(0, 0, (int) mWidth/2, (int) mHeight);
	}

	@Override public Region getReplayButton() {
		// A mButtonSize square at the left edge, centred 1.5 line spacings below mTop. For 800x480
		// landscape the centre is 20 + 157.5 = 177.5, so after truncation the button spans y 153
		// to 201.
		return new Region(0+BUTTON_MARGIN, (int) (mTop+(LINE_SPACING*mScale)*1.5-mButtonSize/2), BUTTON_MARGIN+mButtonSize, (int) (mTop+(LINE_SPACING*mScale)*1.5+mButtonSize/2));
	}

	@Override public Region getUndoButton() {
		// Portrait split centres undo, redo and erase at mTop plus 57.5, 72.5 and 87.5 times
		// mScale, one line spacing apart. Other layouts centre them at 0.5, 1.5 and 2.5 line
		// spacings, so redo lines up with replay on the opposite edge.
		return mPortraitView && !mMergedView ? new Region((int) mWidth-BUTTON_MARGIN-mButtonSize, (int) (mTop+(52.5*mScale)+(5*mScale)-mButtonSize/2), (int) mWidth-BUTTON_MARGIN, (int) (mTop+(52.5*mScale)+(5*mScale)+mButtonSize/2)) : new Region((int) mWidth-BUTTON_MARGIN-mButtonSize, (int) (mTop+(LINE_SPACING*mScale)*0.5-mButtonSize/2), (int) mWidth-BUTTON_MARGIN, (int) (mTop+(LINE_SPACING*mScale)*0.5+mButtonSize/2));
	}

	@Override public Region getRedoButton() {
		return mPortraitView && !mMergedView ? new Region((int) mWidth-BUTTON_MARGIN-mButtonSize, (int) (mTop+(67.5*mScale)+(5*mScale)-mButtonSize/2), (int) mWidth-BUTTON_MARGIN, (int) (mTop+(67.5*mScale)+(5*mScale)+mButtonSize/2)) : new Region((int) mWidth-BUTTON_MARGIN-mButtonSize, (int) (mTop+(LINE_SPACING*mScale)*1.5-mButtonSize/2), (int) mWidth-BUTTON_MARGIN, (int) (mTop+(LINE_SPACING*mScale)*1.5+mButtonSize/2));
	}

	@Override public Region getEraseButton() {
		return mPortraitView && !mMergedView ? new Region((int) mWidth-BUTTON_MARGIN-mButtonSize, (int) (mTop+(82.5*mScale)+(5*mScale)-mButtonSize/2), (int) mWidth-BUTTON_MARGIN, (int) (mTop+(82.5*mScale)+(5*mScale)+mButtonSize/2)) : new Region((int) mWidth-BUTTON_MARGIN-mButtonSize, (int) (mTop+(LINE_SPACING*mScale)*2.5-mButtonSize/2), (int) mWidth-BUTTON_MARGIN, (int) (mTop+(LINE_SPACING*mScale)*2.5+mButtonSize/2));
	}

	@Override public Region getLeftButton() {
		// Portrait merged puts these buttons at mTop + 50*mScale, portrait split at twice that
		// value, and landscape at mTop + 47*mScale. The right button mirrors the left inside the
		// right margin.
		return mPortraitView ? mMergedView ? new Region((int) MARGIN_LEFT+BUTTON_MARGIN, (int) (mTop+(45.0*mScale)+(5*mScale)), (int) (MARGIN_LEFT+BUTTON_MARGIN+mButtonSize), (int) (mTop+(45.0*mScale)+(5*mScale))+mButtonSize) : new Region((int) MARGIN_LEFT+BUTTON_MARGIN, (int) (mTop+(45.0*mScale)+(5*mScale))*2, (int) (MARGIN_LEFT+BUTTON_MARGIN+mButtonSize), (int) (mTop+(45.0*mScale)+(5*mScale))*2+mButtonSize) : new Region((int) MARGIN_LEFT+BUTTON_MARGIN, (int) (mTop+(45.0*mScale)+(2*mScale)), (int) (MARGIN_LEFT+BUTTON_MARGIN+mButtonSize), (int) (mTop+(45.0*mScale)+(2*mScale))+mButtonSize);
	}

	@Override public Region getRightButton() {
		return mPortraitView ? mMergedView ? new Region((int) (mWidth-MARGIN_RIGHT-BUTTON_MARGIN-mButtonSize), (int) (mTop+(45.0*mScale)+(5*mScale)), (int) (mWidth-MARGIN_RIGHT-BUTTON_MARGIN), (int) (mTop+(45.0*mScale)+(5*mScale))+mButtonSize) : new Region((int) (mWidth-MARGIN_RIGHT-BUTTON_MARGIN-mButtonSize), (int) (mTop+(45.0*mScale)+(5*mScale))*2, (int) (mWidth-MARGIN_RIGHT-BUTTON_MARGIN), (int) (mTop+(45.0*mScale)+(5*mScale))*2+mButtonSize) : new Region((int) (mWidth-MARGIN_RIGHT-BUTTON_MARGIN-mButtonSize), (int) (mTop+(45.0*mScale)+(2*mScale)), (int) (mWidth-MARGIN_RIGHT-BUTTON_MARGIN), (int) (mTop+(45.0*mScale)+(2*mScale))+mButtonSize);
	}
}
