/*
 * Stores and restores the Writing objects in one app-private file using Java serialization.
 * saveWritings writes the elements in order with no count, so loadWritings must be asked for the
 * same number and reads them back in that order.
 */
package com.raldetec.abc.trial;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Persist {
	private static final int LAST_VERSION				= 1;
	private static final String WRITINGS_FILE			= "alphabet_writings.data";
	private Context	mContext;
	
	Persist(Context context) {
		mContext = context;
	}
	
	/**
	 * Returns either a full array or null: a missing file, fewer objects than numAlphabet or an
	 * unknown class all end in null.
	 */
	protected Writing[] loadWritings(int numAlphabet) {
		Writing[] writings = null;
		ObjectInputStream input = null;
		FileInputStream fis = null;
		try {
			fis = mContext.openFileInput(WRITINGS_FILE);
			input = new ObjectInputStream(fis);
			writings = new Writing[numAlphabet];
			for (int i = 0; i < numAlphabet; i++) {
				writings[i] = (Writing) input.readObject();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Closing the object stream also closes fis, so fis is closed directly only when the
			// wrapper was never created.
			if (input != null)
				try {
					input.close();
				} catch (Exception e) {/* do nothing */}
			else if (fis != null)
				try {
					fis.close();
				} catch (Exception e) {/* do nothing */}
		}
		return writings;
	}
	
	protected boolean saveWritings(Writing[] writings) {
		ObjectOutputStream output = null;
		try {
			// MODE_PRIVATE replaces any earlier contents of the file.
			FileOutputStream fos = mContext.openFileOutput(WRITINGS_FILE, Context.MODE_PRIVATE);
			output = new ObjectOutputStream(fos);
			for (int i = 0; i < writings.length; i++) {
				output.writeObject(writings[i]);
			}
			output.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (output != null)
				try {
					output.close();
				} catch (Exception e) {/* do nothing */}
		}
		return true;
	}
}
