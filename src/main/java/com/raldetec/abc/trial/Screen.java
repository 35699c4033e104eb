/*
 * Abstract base for per-density layout values. It stores the pixel size and merged flag and
 * derives orientation once in the constructor. Every margin, size, position and region is left to
 * subclasses, which read the protected fields directly.
 */
package com.raldetec.abc.trial;

import android.graphics.Region;

public abstract class Screen {
	protected boolean	mMergedView	= true;
	protected boolean	mPortraitView	= true;
	protected float mWidth;
	protected float mHeight;
	
	public Screen(boolean merged, float width, float height) {
		mMergedView = merged;
		mWidth = width;
		mHeight = height;
		// Portrait only when height is strictly greater, so a square screen counts as landscape.
		mPortraitView = (height > width);
	}
	
	public boolean isMergedView() {
		return mMergedView;
	}

	public boolean isPortraitView() {
		return mPortraitView;
	}
	
	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}
	
	abstract public float getMarginLeft();
	abstract public float getMarginTop();
	abstract public float getMarginRight();
	abstract public float getMarginBottom();
	
	abstract public float getLineSpacing();
	
	abstract public int getTabHeight();
	abstract public int getTabWidth();
	abstract public int getIconSize();

	abstract public float getAlphabetScale();
	abstract public float[] getAlphabetTracePattern();
	abstract public float getAlphabetTraceThickness();
	abstract public float getAlphabetWriteThickness();
	abstract public float getAlphabetPointThickness();	

	/**
	 * Implementations handle levels 1 and 2 and return -1 for any other level.
	 */
	abstract public float getGuideLineOffset(int level);
	abstract public float getAlphabetXPos(int level);
	abstract public float getAlphabetYPos(int level);
	
	/**
	 * Implementations build a new Region on each call.
	 */
	abstract public Region getDemoRegion();
	abstract public Region getWritableRegion();
	abstract public Region getGestureRegion();

	abstract public Region getReplayButton();
	abstract public Region getUndoButton();
	abstract public Region getRedoButton();
	abstract public Region getEraseButton();
	abstract public Region getLeftButton();
	abstract public Region getRightButton();
}
