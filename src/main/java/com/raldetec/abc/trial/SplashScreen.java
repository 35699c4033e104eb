/*
 * Shows a splash layout for about half a second, then closes itself and opens Slate; a touch ends
 * the wait early.
 */
package com.raldetec.abc.trial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

public class SplashScreen extends Activity {

    private boolean mActive = true;
    private int mSplashTime = 500;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        Thread splashThread = new Thread() {
            public void run()
            {
            	// Counts in 100 ms steps, so 500 ms takes five sleeps. After a touch the loop
            	// exits at the next check, within about 100 ms.
            	int elapsed = 0;
                try {
                    while (mActive && (elapsed < mSplashTime)) 
                    {
                        sleep(100);
                        if(mActive)
                        	elapsed += 100;
                    }
                } catch (InterruptedException e) {
                    // do nothing
                } finally {
                    // Runs on normal end, on touch and on interrupt, so Slate is opened in every
                    // case.
                    finish();
                    Intent intent = new Intent(getApplicationContext(), Slate.class);
                    startActivity(intent);
                }
            }
        };
        splashThread.start();
    }
    
    @Override 
    public boolean onTouchEvent(MotionEvent evt) {
        if (evt.getAction() == MotionEvent.ACTION_DOWN) {
            mActive = false;
        }
        return true;
    }
}
