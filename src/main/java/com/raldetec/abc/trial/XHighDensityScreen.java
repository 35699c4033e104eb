package com.raldetec.abc.trial;

import android.graphics.Region;

class XHighDensityScreen extends Screen
{
	private static final float MARGIN_LEFT   		    = 75;
    private static final float MARGIN_TOP    		    = 75;
    private static final float MARGIN_RIGHT    		    = 75;
    private static final float MARGIN_BOTTOM    	    = 75;
	  
	private static final float LINE_SPACING    		    = 120;
	
    private static final int   ICON_SIZE   		        = 96;
    private static final int   BUTTON_SIZE		        = 72;
    private static final int   TAB_WIDTH   		        = 25;
    private static final int   TAB_HEIGHT   	        = 60;
    
    private static final int ALPHABET_SCALE		        = 8;
    private static final float ALPHABET_TRACE_THICKNESS = 6;
    private static final float ALPHABET_WRITE_THICKNESS = 9;
    private static final float ALPHABET_POINT_THICKNESS = 12;
    	
	public XHighDensityScreen(boolean mergedView, float width, float height)
	{
		super(mergedView, width, height);
	}
	
	@Override
	public float getMarginLeft()
	{
		return MARGIN_LEFT;
	}
	
	@Override
	public float getMarginTop()
	{
		return MARGIN_TOP;
	}
	
	@Override
	public float getMarginRight()
	{
		return MARGIN_RIGHT;
	}
	
	@Override
	public float getMarginBottom()
	{
		return MARGIN_BOTTOM;
	}
	
	@Override
	public float getLineSpacing()
	{
		// 120 becomes 240 in portrait merged.
		return (mPortraitView && mMergedView)? LINE_SPACING * 2f : LINE_SPACING;
	}
	
	@Override
	public int getTabHeight()
	{
		return TAB_HEIGHT;
	}

	@Override
	public int getTabWidth()
	{
		return TAB_WIDTH;
	}
		
	@Override
	public int getIconSize()
	{
		return ICON_SIZE;
	}
	
	@Override
	public float getAlphabetScale()
	{
		// 8 becomes 16 in the same case.
		return (mPortraitView && mMergedView)? ALPHABET_SCALE * 2 : ALPHABET_SCALE;
	}
	
	@Override
	public float[] getAlphabetTracePattern()
	{
		// Builds a new array on each call, so a caller that changes it affects no other caller.
		return new float[]{10, 10};
	}
	
	@Override
	public float getAlphabetTraceThickness()
	{
		return ALPHABET_TRACE_THICKNESS;
	}
	
	@Override
	public float getAlphabetWriteThickness()
	{
		return ALPHABET_WRITE_THICKNESS;
	}
	
	@Override
	public float getAlphabetPointThickness()
	{
		return ALPHABET_POINT_THICKNESS;
	}
	
    @Override
	public float getGuideLineOffset(int line)
	{
		if(line == 1)
			return 30;
		else if(line == 2 && mPortraitView && !mMergedView)
			return 550;
		else
			return -1;
	}
	
    @Override
	public float getAlphabetXPos(int line)
	{
	    if(line == 1)
	    	return mPortraitView? 360 : 300;
	    else if(line == 2)
	    	return mPortraitView? 360 : 900;
	    else
	    	return -1;
	}
	
    @Override
	public float getAlphabetYPos(int line)
	{
	    // A nested choice: 550 only in portrait split, otherwise 30.
	    if(line == 1)
	    	return 30;
	    else if(line == 2)
	    	return mPortraitView? mMergedView? 30 : 550 : 30;
	    else
	    	return -1;
	}
	
    @Override
	public Region getDemoRegion()
	{
		// In portrait split the demo region ends at y 500, where the writable region starts.
		if(mPortraitView)
    		return mMergedView? new Region(100, 0, 620, 950) :
    			                new Region(100, 0, 620, 500);
		else
			return new Region((int)MARGIN_LEFT, 0, 600, 428);
	}
	
	@Override
	public Region getWritableRegion()
	{
		// The landscape left edge is 75 + 626 = 701.
		if(mPortraitView)
            return mMergedView? new Region(100, 0, 620, 950) :
            	                new Region(100, 500, 620, 950);
		else
			return new Region((int)(MARGIN_LEFT + 626), 0, 1100, 428);
	}
	
	@Override
	public Region getGestureRegion()
	{
	    // Portrait merged returns an empty region, so no point falls inside it.
	    if (mPortraitView)
	        return mMergedView? new Region(0, 0, 0, 0) :
	        	                new Region(0, 0, 720, 500);
	    else
			return new Region(0, 0, 600, 720);
	}
	
	@Override
	public Region getReplayButton()
	{
		// The button sits in the left margin, from 75 - 72 = 3 to 75. It spans y 174 to 246 in
		// portrait split and landscape, and 354 to 426 in portrait merged.
		if(mPortraitView)
			return mMergedView? new Region((int)(MARGIN_LEFT) - BUTTON_SIZE, (int)(MARGIN_TOP + 279), (int)(MARGIN_LEFT), (int)(MARGIN_TOP + BUTTON_SIZE+279)) :
			                    new Region((int)(MARGIN_LEFT) - BUTTON_SIZE, (int)(MARGIN_TOP + 99), (int)(MARGIN_LEFT), (int)(MARGIN_TOP + BUTTON_SIZE+99));
		else
			return new Region((int)(MARGIN_LEFT) - BUTTON_SIZE, (int)(MARGIN_TOP + 99), (int)(MARGIN_LEFT), (int)(MARGIN_TOP + BUTTON_SIZE+99));
	}
	
	@Override
	public Region getUndoButton()
	{
		// Landscape keeps the button at the right edge: with width 1280 it spans x 1205 to 1277
		// and y 54 to 126.
		if(mPortraitView)
			return mMergedView? new Region(645, (int)MARGIN_TOP + 39, 717, (int)(MARGIN_TOP + BUTTON_SIZE + 39)) :
			                    new Region(645, (int)(MARGIN_TOP + 499), 717, (int)(MARGIN_TOP + BUTTON_SIZE + 499));
		else
			return new Region((int)(mWidth - MARGIN_LEFT), 54, (int)(mWidth - MARGIN_LEFT + BUTTON_SIZE), 126);
	}
	
	@Override
	public Region getRedoButton()
	{
		if(mPortraitView)
			return mMergedView? new Region(645, (int)(MARGIN_TOP + 279), 717, (int)(MARGIN_TOP + BUTTON_SIZE + 279)) :
			                    new Region(645, (int)(MARGIN_TOP + 619), 717, (int)(MARGIN_TOP + BUTTON_SIZE + 619));
		else
			return new Region((int)(mWidth - MARGIN_LEFT), (int)(MARGIN_TOP + 99), (int)(mWidth - MARGIN_LEFT + BUTTON_SIZE), (int)(MARGIN_TOP + BUTTON_SIZE + 99));
	}
	
	@Override
	public Region getEraseButton()
	{
		// The bottoms are fixed numbers, so split portrait spans y 816 to 886 and landscape y 290
		// to 366.
		if(mPortraitView)
			return mMergedView? new Region(645, (int)(MARGIN_TOP + 519), 717, (int)(MARGIN_TOP + BUTTON_SIZE + 519)) :
			                    new Region(645, (int)(MARGIN_TOP + 741), 717, 886);
		else
			return new Region((int)(mWidth - MARGIN_LEFT), (int)(MARGIN_TOP + 215), (int)(mWidth - MARGIN_LEFT + BUTTON_SIZE), 366);
	}
	
	@Override
	public Region getLeftButton()
	{
	    // Portrait places the button from the bottom: with height 1280 it spans y 978 to 1050.
	    if(mPortraitView)
	        return new Region((int)MARGIN_LEFT, (int)(mHeight - 230 - BUTTON_SIZE), (int)MARGIN_LEFT + BUTTON_SIZE, (int)(mHeight - 230));
	    else
			return new Region((int)MARGIN_LEFT, 428, (int)MARGIN_LEFT + BUTTON_SIZE, 428 + BUTTON_SIZE);
	}
	
	@Override
	public Region getRightButton()
	{
	    // Landscape mirrors the left button, ending at the width minus the right margin.
	    if(mPortraitView)
	        return new Region(573, (int)(mHeight - 230 - BUTTON_SIZE), 645, (int)(mHeight - 230));
	    else
			return new Region((int)(mWidth - MARGIN_RIGHT - BUTTON_SIZE), 428, (int)(mWidth - MARGIN_RIGHT), 428 + BUTTON_SIZE);
	}
}
