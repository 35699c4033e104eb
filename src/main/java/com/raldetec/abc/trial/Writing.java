/*
 * Records each path command as it draws it, so a handwritten stroke can be undone, redone, rebuilt
 * at a new position or size, and serialized. Each command is stored as a Float array: the first
 * element is the kind, and the rest are points made relative to Slate.AlphabetX/AlphabetY and
 * divided by Scale; replay reverses that. mUndoIndex counts commands hidden from the end of the
 * list. undo and redo move it and rebuild the path from the visible prefix, and any new command
 * first discards the hidden ones.
 */
package com.raldetec.abc.trial;

import android.graphics.Path;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Writing extends Path implements Serializable
{
	private static final long serialVersionUID = 2590563539454583390L;	
    private static final float MOVE = 0, LINE = 1, QUAD = 2, CUBE = 3;
    /**
     * Shared by all instances. Change it, and Slate's offsets, before reload so stored points map
     * to the new layout.
     */
    public static float Scale = 1;
    
    private ArrayList<Float[]> mPaths;
    private transient int mUndoIndex;
    
    public Writing()
    {
    	super();
    	mPaths = new ArrayList<Float[]>();
    	mUndoIndex = 0;
    }
    
    public void reload()
    {
    	super.reset();
    	// Needed after Scale or the alphabet origin changes: a point stored as 10 with origin 300
    	// and Scale 8 is redrawn at 10 * 16 + 360 = 520 once they become 16 and 360.
    	loadPaths(mPaths.size() - mUndoIndex);
    }
    
    private void loadPaths(int size)
    {
    	// Calls the Path superclass directly so that replaying does not record the commands again.
    	for(int index = 0; index < size; ++index)
    	{
    		Float[] param = mPaths.get(index);
    		if(param[0] == MOVE)
    			super.moveTo(param[1] * Scale + Slate.AlphabetX, param[2] * Scale + Slate.AlphabetY);
    		else if(param[0] == LINE)
    			super.lineTo(param[1] * Scale + Slate.AlphabetX, param[2] * Scale + Slate.AlphabetY);
    		else if(param[0] == QUAD)
    			super.quadTo(  param[1] * Scale + Slate.AlphabetX, param[2] * Scale + Slate.AlphabetY, 
    						   param[3] * Scale + Slate.AlphabetX, param[4] * Scale + Slate.AlphabetY);
    		else if(param[0] == CUBE)
    			super.cubicTo( param[1] * Scale + Slate.AlphabetX, param[2] * Scale + Slate.AlphabetY, 
    				 	       param[3] * Scale + Slate.AlphabetX, param[4] * Scale + Slate.AlphabetY, 
    				 		   param[5] * Scale + Slate.AlphabetX, param[6] * Scale + Slate.AlphabetY);
    	}
    }
    
    private void writeObject(ObjectOutputStream stream) throws IOException 
    {
    	// Only the visible commands are written; hidden ones kept for redo are dropped.
    	List<Float[]> paths = mPaths.subList(0, mPaths.size() - mUndoIndex);
    	stream.writeObject(paths.toArray(new Float[0][]));
    }
    
    private void readObject(ObjectInputStream stream) throws IOException
    {
    	// Created here because deserialization does not run this class's constructor; mUndoIndex,
    	// being transient, starts at 0.
    	mPaths = new ArrayList<Float[]>(); 
    	try
    	{
	        final Float[][] paths = (Float[][])stream.readObject();
	        for(int index = 0; index < paths.length; ++index)
	        {
	        	// Points are converted to screen space and passed through the overridden methods.
	        	// Those draw them and convert them back into mPaths, so the list ends up equal to
	        	// what was read, up to float rounding.
	        	if(paths[index][0] == MOVE)
	        		moveTo(paths[index][1] * Scale + Slate.AlphabetX, paths[index][2] * Scale + Slate.AlphabetY);
	    		else if(paths[index][0] == LINE)
	    			lineTo(paths[index][1] * Scale + Slate.AlphabetX, paths[index][2] * Scale + Slate.AlphabetY);
	    		else if(paths[index][0] == QUAD)
	    			quadTo(paths[index][1] * Scale + Slate.AlphabetX, paths[index][2] * Scale + Slate.AlphabetY, 
	    				   paths[index][3] * Scale + Slate.AlphabetX, paths[index][4] * Scale + Slate.AlphabetY);
	    		else if(paths[index][0] == CUBE)
	    			cubicTo( paths[index][1] * Scale + Slate.AlphabetX, paths[index][2] * Scale + Slate.AlphabetY, 
	    				 	 paths[index][3] * Scale + Slate.AlphabetX, paths[index][4] * Scale + Slate.AlphabetY, 
	    				 	 paths[index][5] * Scale + Slate.AlphabetX, paths[index][6] * Scale + Slate.AlphabetY);
	        }
    	}
    	catch (ClassNotFoundException e) 
    	{
        }
    }
    
    @Override
    public void moveTo(float x, float y) 
    {
    	handleUndo();
        super.moveTo(x, y);
        // The stored point is relative and unscaled: x 380 with origin 300 and Scale 8 gives 10.
        mPaths.add(new Float[]{MOVE, (x - Slate.AlphabetX)/Scale, (y - Slate.AlphabetY)/Scale});
    }

    @Override
    public void lineTo(float x, float y) 
    {
    	handleUndo();
        super.lineTo(x, y);
        mPaths.add(new Float[]{LINE, (x - Slate.AlphabetX)/Scale, (y - Slate.AlphabetY)/Scale});
    }

    @Override
    public void quadTo(float x1, float y1, float x2, float y2) 
    {
    	handleUndo();
        super.quadTo(x1, y1, x2, y2);
        mPaths.add(new Float[]{QUAD, (x1 - Slate.AlphabetX)/Scale, (y1 - Slate.AlphabetY)/Scale, 
        							 (x2 - Slate.AlphabetX)/Scale, (y2 - Slate.AlphabetY)/Scale});
    }

    @Override
    public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) 
    {
    	handleUndo();
        super.cubicTo(x1, y1, x2, y2, x3, y3);
        mPaths.add(new Float[]{CUBE, (x1 - Slate.AlphabetX)/Scale, (y1 - Slate.AlphabetY)/Scale, 
        							 (x2 - Slate.AlphabetX)/Scale, (y2 - Slate.AlphabetY)/Scale,
        							 (x3 - Slate.AlphabetX)/Scale, (y3 - Slate.AlphabetY)/Scale});
    }
    
    public void undo()
    {
    	if(mUndoIndex != mPaths.size())
    	{
    		super.rewind();
    		// The pre-increment hides one more command before replay: with 5 commands and index 0,
    		// the first 4 are redrawn.
    		loadPaths(mPaths.size() - ++mUndoIndex);
    	}
    }
    
    public void redo()
    {
    	if(mUndoIndex != 0)
    	{
    		super.rewind();
    		// The pre-decrement reveals the last hidden command again.
    		loadPaths(mPaths.size() - --mUndoIndex);
    	}
    }
    
    private void handleUndo()
    {
    	// Removes at the same position each time because later items shift down: with 5 commands
    	// and index 2, position 3 is removed twice, dropping the last two.
    	if(mUndoIndex > 0)
    	{
    		int index = mPaths.size() - mUndoIndex;
    		
    		for(int i = 0; i < mUndoIndex; ++i)
    			mPaths.remove(index);
    		
    		mUndoIndex = 0;
    	}
    }
}
