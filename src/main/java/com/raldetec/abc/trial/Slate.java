/*
 * Runs a handwriting practice screen with one tab per letter: a demo area animates how the current
 * letter is drawn, a writable area records the user's finger strokes, and on-screen buttons and
 * swipes replay, undo, redo, erase and move between letters. Activity setup picks a
 * density-specific Screen that supplies every size and region, then builds the paints, the tabs
 * and one shared SlateView, and loads saved strokes. SlateView reads the activity's fields
 * directly: the current letter index, the per-letter stroke array and the user settings. Setting
 * changes from the menu rebuild the Screen, the tabs or the stroke scale in that order, and
 * pausing saves the settings and the strokes.
 */
package com.raldetec.abc.trial;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

/**
 * Serves as its own TabContentFactory, so each tab's view comes from createTabContent using the
 * tab id.
 */
public class Slate extends TabActivity implements TabHost.TabContentFactory {

    // App screen
    public static Screen Screen;

    // Menu commands
    /**
     * These values serve as menu item ids; each on/off pair is added together, and
     * onPrepareOptionsMenu shows only one item of each pair.
     */
    private static final int CMD_START_OVER = 1;
    private static final int CMD_UPPERCASE = 2;
    private static final int CMD_LOWERCASE = 3;
    private static final int CMD_ERASE = 4;
    private static final int CMD_SOUND_OFF = 5;
    private static final int CMD_SOUND_ON = 6;
    private static final int CMD_TRACE_OFF = 7;
    private static final int CMD_TRACE_ON = 8;
    private static final int CMD_HELP = 9;
    private static final int CMD_MERGE_OFF = 10;
    private static final int CMD_MERGE_ON = 11;
    private static final int CMD_RATE = 12;

    // User setting preferences
    /**
     * Keys for the activity's own preference store; loadPreferences reads them with a default of
     * true and savePreferences writes them back.
     */
    private static final String STATE_UPPER_PREFERENCE = "state-upper-preference";
    private static final String STATE_VOICE_PREFERENCE = "state-voice-preference";
    private static final String STATE_TRACE_PREFERENCE = "state-trace-preference";
    private static final String STATE_MERGE_PREFERENCE = "state-merge-preference";

    // User setting states
    /**
     * These defaults are overwritten by loadPreferences in onCreate before anything reads them.
     */
    private boolean mUpperOn = true;
    private boolean mSoundOn = true;
    private boolean mTraceOn = true;
    private boolean mMergeOn = true;

    // Current alphabet being written
    private int mAlphabetIndex = 0;

    // Alphabet coordinates
    /**
     * Top-left of the writable letter slot (Screen position 2), refreshed every time initScreen
     * runs.
     */
    public static float AlphabetX;
    public static float AlphabetY;

    // Alphabet regions
    /**
     * Bounding rectangles of the Screen regions, recomputed together with the Screen.
     */
    public static Rect DemoArea;
    public static Rect WritableArea;
    public static Rect GestureArea;

    // Device metrics
    /**
     * Raw pixel dimensions from DisplayMetrics, also passed to the Screen constructor.
     */
    public static float ScreenWidth;
    public static float ScreenHeight;

    /**
     * Non-null only after initScreen meets an unsupported density; it then acts as the flag for
     * isScreenUnsupported and as the content of the single placeholder tab.
     */
    private View mUnsupportedView;
    private View mTrialView;
    private SlateView mSlateView;
    private TabHost mTabHost;
    private SharedPreferences mPrefs;
    /**
     * One Writing per letter of both cases, indexed like mAlphabetIndex; loadAllAlphabets and
     * clearAllAlphabets replace the whole array.
     */
    private Writing[] mAlphabetWritings;

    // Drawing painters
    private Paint mTopLinePaint;
    private Paint mMiddleLinePaint;
    private Paint mBottomLinePaint;
    private Paint mHangLinePaint;
    private Paint mTracePaint;
    private Paint mFingerPaint;
    private Paint mFingerPaintHidden;
    private Paint mLetterPaint;
    private Paint mPointerPaint;
    private Paint mThinPaint;

    private Persist mPersist;
    private TextView mRightTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);

        // Preferences load first because the title depends on mUpperOn and the Screen constructor
        // takes mMergeOn.
        loadPreferences();

        super.setTitle(mUpperOn ? R.string.title_uppercase : R.string.title_lowercase);

        // Order matters: initScreen sets the Screen that the paints and tabs read, and initTab
        // creates mSlateView, which clearAllAlphabets redraws when nothing was persisted. On an
        // unsupported density all of this is skipped, so mSlateView and mPersist stay null.
        if (initScreen(this)) {
            initDrawings(this);
            initMedia(this);
            initTab(this);
            loadAllAlphabets(Screen.getAlphabetScale());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With an unsupported screen there is no SlateView or stroke data, so nothing is stopped
        // or saved.
        if (!isScreenUnsupported()) {
            try {
                // Stopping the demo first also stops the current letter's voice; any exception is
                // ignored so the pause still completes.
                mSlateView.stopDemoAlphabet();
                savePreferences();
                saveAllAlphabets();
            } catch (Exception ex) { }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Frees the voices that initMedia loaded through Sound.loadVoices.
            Sound.releaseVoices();
        } catch (Exception ex) { }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (!isScreenUnsupported()) {
            // A new Screen is built for the new dimensions, then the tabs and a fresh SlateView,
            // then every writing is rescaled to the new letter scale; the paints from initDrawings
            // are kept.
            initScreen(this);
            initTab(this);
            reloadAllAlphabets(Screen.getAlphabetScale());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = false;
        super.onCreateOptionsMenu(menu);
        // No items are added on an unsupported screen, and returning false leaves the menu
        // unshown.
        if (!isScreenUnsupported()) {
            menu.add(0, CMD_START_OVER, 0, R.string.menu_start_over).setIcon(R.drawable.ic_menu_home);
            menu.add(0, CMD_UPPERCASE, 0, R.string.menu_uppercase).setIcon(R.drawable.ic_menu_up);
            menu.add(0, CMD_LOWERCASE, 0, R.string.menu_lowercase).setIcon(R.drawable.ic_menu_down);
            menu.add(0, CMD_MERGE_OFF, 0, R.string.menu_split).setIcon(R.drawable.ic_menu_split);
            menu.add(0, CMD_MERGE_ON, 0, R.string.menu_merge).setIcon(R.drawable.ic_menu_merge);
            menu.add(0, CMD_SOUND_OFF, 0, R.string.menu_sound_off).setIcon(R.drawable.ic_menu_mute);
            menu.add(0, CMD_SOUND_ON, 0, R.string.menu_sound_on).setIcon(R.drawable.ic_menu_sound);
            menu.add(0, CMD_TRACE_OFF, 0, R.string.menu_trace_off).setIcon(R.drawable.ic_menu_track_off);
            menu.add(0, CMD_TRACE_ON, 0, R.string.menu_trace_on).setIcon(R.drawable.ic_menu_track_on);
            menu.add(0, CMD_RATE, 0, R.string.menu_rate).setIcon(R.drawable.ic_menu_rate);
            menu.add(0, CMD_HELP, 0, R.string.menu_help).setIcon(R.drawable.ic_menu_help);
            result = true;
        }
        return result;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = false;
        super.onPrepareOptionsMenu(menu);
        if (!isScreenUnsupported()) {
            // Each pair shows only the item that changes the current state; for example, with
            // mUpperOn true only the lowercase item is visible.
            menu.findItem(CMD_START_OVER).setVisible(true);
            menu.findItem(CMD_UPPERCASE).setVisible(!mUpperOn);
            menu.findItem(CMD_LOWERCASE).setVisible(mUpperOn);
            menu.findItem(CMD_MERGE_OFF).setVisible(mMergeOn);
            menu.findItem(CMD_MERGE_ON).setVisible(!mMergeOn);
            menu.findItem(CMD_SOUND_OFF).setVisible(mSoundOn);
            menu.findItem(CMD_SOUND_ON).setVisible(!mSoundOn);
            menu.findItem(CMD_TRACE_OFF).setVisible(mTraceOn);
            menu.findItem(CMD_TRACE_ON).setVisible(!mTraceOn);
            menu.findItem(CMD_RATE).setVisible(true);
            menu.findItem(CMD_HELP).setVisible(true);
            result = true;
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case CMD_UPPERCASE: {
                // Switching case rebuilds the tabs with the other letter set, and initTab moves
                // mAlphabetIndex to the first letter of that case.
                mUpperOn = true;
                super.setTitle(R.string.title_uppercase);
                initTab(this);
                break;
            }
            case CMD_LOWERCASE: {
                mUpperOn = false;
                super.setTitle(R.string.title_lowercase);
                initTab(this);
                break;
            }
            case CMD_MERGE_ON: {
                // mMergeOn goes into the Screen constructor, so the Screen, then the tabs, then
                // the stroke scale are rebuilt in that order.
                mMergeOn = true;
                initScreen(this);
                initTab(this);
                reloadAllAlphabets(Screen.getAlphabetScale());
                break;
            }
            case CMD_MERGE_OFF: {
                mMergeOn = false;
                initScreen(this);
                initTab(this);
                reloadAllAlphabets(Screen.getAlphabetScale());
                break;
            }
            case CMD_SOUND_ON: {
                // The sound flag is read only when a demo starts or stops, so no redraw is needed.
                mSoundOn = true;
                break;
            }
            case CMD_SOUND_OFF: {
                mSoundOn = false;
                break;
            }
            case CMD_TRACE_ON: {
                // drawAlphabet reads mTraceOn on every draw, so a redraw shows or hides the trace
                // at once.
                mTraceOn = true;
                mSlateView.redrawAlphabet();
                break;
            }
            case CMD_TRACE_OFF: {
                mTraceOn = false;
                mSlateView.redrawAlphabet();
                break;
            }
            case CMD_HELP: {
                Intent intent = new Intent(getApplicationContext(), HelpScreen.class);
                startActivity(intent);
                break;
            }
            case CMD_RATE: {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.raldetec.abc.trial"));
                startActivity(intent);
                break;
            }
            case CMD_START_OVER: {
                // Every letter's strokes are discarded and the first tab is selected.
                clearAllAlphabets();
                mTabHost.setCurrentTab(0);
                break;
            }
            case CMD_ERASE: {
                clearAlphabet();
                break;
            }
        }
        // Every case falls through to the superclass, so its return value is the result.
        return super.onOptionsItemSelected(item);
    }

    private void loadPreferences() {
        // A private preference file belonging to this activity.
        mPrefs = super.getPreferences(MODE_PRIVATE);
        mUpperOn = mPrefs.getBoolean(STATE_UPPER_PREFERENCE, true);
        mSoundOn = mPrefs.getBoolean(STATE_VOICE_PREFERENCE, true);
        mTraceOn = mPrefs.getBoolean(STATE_TRACE_PREFERENCE, true);
        mMergeOn = mPrefs.getBoolean(STATE_MERGE_PREFERENCE, true);
    }

    private void savePreferences() {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(STATE_UPPER_PREFERENCE, mUpperOn);
        editor.putBoolean(STATE_VOICE_PREFERENCE, mSoundOn);
        editor.putBoolean(STATE_TRACE_PREFERENCE, mTraceOn);
        editor.putBoolean(STATE_MERGE_PREFERENCE, mMergeOn);
        // commit writes synchronously, so the settings are stored before onPause returns.
        editor.commit();
    }

    private boolean isScreenUnsupported(){
        // mUnsupportedView is never cleared once set, so an unsupported screen stays unsupported
        // for the activity's lifetime.
        return (mUnsupportedView != null);
    }

    /**
     * Picks a Screen subclass by exact density bucket and copies its regions into the static
     * fields; returns false when the density has no matching subclass.
     */
    private boolean initScreen(Context context) {

        // Metrics
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ScreenWidth = metrics.widthPixels;
        ScreenHeight = metrics.heightPixels;

        // The match must be exact: a device reporting DENSITY_HIGH gets HighDensityScreen, while
        // any other value, such as a low density, falls to the else branch.
        if (metrics.densityDpi == DisplayMetrics.DENSITY_HIGH) {
            Screen = new HighDensityScreen(mMergeOn, ScreenWidth, ScreenHeight);
        }
        else if (metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            Screen = new XHighDensityScreen(mMergeOn, ScreenWidth, ScreenHeight);
        }
        else if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            Screen = new MediumDensityScreen(mMergeOn, ScreenWidth, ScreenHeight);
        }
        else {
            // Unsupported screen density
            mUnsupportedView = LayoutInflater.from(this).inflate(R.layout.unsupported_screen, null);

            // A single placeholder tab is installed; createTabContent returns mUnsupportedView for
            // it.
            mTabHost = getTabHost();
            mTabHost.setCurrentTab(0);
            mTabHost.clearAllTabs();
            mTabHost.addTab(mTabHost.newTabSpec("!").setIndicator(" ").setContent(this));

            // mUnsupportedView was just assigned, so this always returns false.
            return !isScreenUnsupported();
        }

        // Position 2 is the writable slot, the same one SlateView uses for the trace and the
        // user's strokes.
        AlphabetX = Screen.getAlphabetXPos(2);
        AlphabetY = Screen.getAlphabetYPos(2);
        DemoArea = Screen.getDemoRegion().getBounds();
        WritableArea = Screen.getWritableRegion().getBounds();
        GestureArea = Screen.getGestureRegion().getBounds();

        return true;
    }

    /**
     * Rebuilds all letter tabs for the current case and creates a new SlateView and trial view;
     * called on create, on case or merge change and on configuration change.
     */
    private void initTab(Context context) {
        char[] alphabet;
        if (mUpperOn) {
            // Starts at the first letter of the chosen case; the tab change listener keeps the
            // index in step with later tab changes.
            mAlphabetIndex = 0;
            alphabet = Alphabet.UppercaseLetters;
        }
        else {
            mAlphabetIndex = Alphabet.UppercaseLetters.length;
            alphabet = Alphabet.LowercaseLetters;
        }

        // A fresh trial view is inflated on each rebuild; its button opens the store listing for
        // the full app through an ACTION_VIEW intent.
        mTrialView = LayoutInflater.from(this).inflate(R.layout.trial_screen, null);
        Button buyButton= mTrialView.findViewById(R.id.buy_button);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.raldetec.abc"));
                startActivity(intent);
            }
        });

        // A new SlateView is created on each rebuild so its background bitmap is redrawn with the
        // current guide lines (the hang line depends on mUpperOn) and the current Screen regions;
        // every letter tab that createTabContent accepts shares this one instance.
        mSlateView = new SlateView(this);

        mTabHost = getTabHost();
        // The current tab is remembered and restored after the rebuild, so switching case or
        // layout keeps the same tab position; the value can be negative when no tab exists, hence
        // the check below.
        int tab = mTabHost.getCurrentTab();
        mTabHost.setCurrentTab(0);
        mTabHost.clearAllTabs();

        for (int i = 0; i < alphabet.length; i++) {
            // The tab id and label are the letter itself; the listener below turns the id back
            // into an index.
            mTabHost.addTab(mTabHost.newTabSpec(String.valueOf(alphabet[i])).setIndicator(String.valueOf(alphabet[i])).setContent(this));

            ViewGroup.LayoutParams layoutParams = mTabHost.getTabWidget().getChildAt(i).getLayoutParams();
                    // Tab sizes come from the Screen so tabs fit the density-specific layout.
                    layoutParams.height = Screen.getTabHeight();
                    layoutParams.width = Screen.getTabWidth();

            // Left, Top, Right, Bottom
            mTabHost.getTabWidget().getChildAt(i).setPadding(1, 0, 1, 5);
            ((TextView) mTabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title)).setAllCaps(false);
        }

        if (tab >= 0) {
            mTabHost.setCurrentTab(tab);
        }

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
                @Override
                public void onTabChanged(String tabId) {
                    // The demo is stopped before the index changes so that Sound.stop is given the
                    // letter being left, not the new one.
                    mSlateView.stopDemoAlphabet();
                    mAlphabetIndex = Alphabet.getCharacterIndex(tabId.charAt(0));
                }
            });
    }

    private void initMedia(Context context) {
        Sound.loadVoices(context);
    }

    /**
     * Reads the Screen for the trace dash pattern and the stroke thicknesses, so it must run after
     * initScreen.
     */
    private void initDrawings(Context context) {
        // Guide lines
        mTopLinePaint = new Paint();
        mTopLinePaint.setColor(0xFF0000FF);
        mTopLinePaint.setStyle(Paint.Style.STROKE);
        mTopLinePaint.setStrokeJoin(Paint.Join.MITER);
        mTopLinePaint.setStrokeCap(Paint.Cap.BUTT);
        mTopLinePaint.setStrokeWidth(1);

        mMiddleLinePaint = new Paint();
        mMiddleLinePaint.setColor(0xFF0000FF);
        mMiddleLinePaint.setStyle(Paint.Style.STROKE);
        // The middle guide line is dashed with 5-pixel dashes and 5-pixel gaps.
        mMiddleLinePaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        mMiddleLinePaint.setStrokeJoin(Paint.Join.MITER);
        mMiddleLinePaint.setStrokeCap(Paint.Cap.BUTT);
        mMiddleLinePaint.setStrokeWidth(1);

        mBottomLinePaint = new Paint();
        mBottomLinePaint.setColor(0xFF0000FF);
        mBottomLinePaint.setStyle(Paint.Style.STROKE);
        mBottomLinePaint.setStrokeJoin(Paint.Join.MITER);
        mBottomLinePaint.setStrokeCap(Paint.Cap.BUTT);
        mBottomLinePaint.setStrokeWidth(1);

        mHangLinePaint = new Paint();
        mHangLinePaint.setColor(0xFFCCCCCC);
        mHangLinePaint.setStyle(Paint.Style.STROKE);
        mHangLinePaint.setStrokeJoin(Paint.Join.MITER);
        mHangLinePaint.setStrokeCap(Paint.Cap.BUTT);
        mHangLinePaint.setStrokeWidth(1);

        // Alphabet sample trace
        mTracePaint = new Paint();
        mTracePaint.setAntiAlias(true);
        mTracePaint.setDither(true);
        mTracePaint.setColor(0x88888888);
        mTracePaint.setStyle(Paint.Style.STROKE);
        mTracePaint.setPathEffect(new DashPathEffect(Screen.getAlphabetTracePattern(), 0));
        mTracePaint.setStrokeJoin(Paint.Join.MITER);
        mTracePaint.setStrokeCap(Paint.Cap.BUTT);
        mTracePaint.setStrokeWidth(Screen.getAlphabetTraceThickness());

        // Alphabet demo
        mLetterPaint = new Paint();
        mLetterPaint.setAntiAlias(true);
        mLetterPaint.setDither(true);
        mLetterPaint.setColor(0xFF110683);
        mLetterPaint.setStyle(Paint.Style.STROKE);
        mLetterPaint.setStrokeJoin(Paint.Join.MITER);
        mLetterPaint.setStrokeCap(Paint.Cap.BUTT);
        mLetterPaint.setStrokeWidth(Screen.getAlphabetWriteThickness());

        // Alphabet writable
        mFingerPaint = new Paint();
        mFingerPaint.setAntiAlias(true);
        mFingerPaint.setDither(true);
        mFingerPaint.setColor(0xFF086A12);
        mFingerPaint.setStyle(Paint.Style.STROKE);
        mFingerPaint.setStrokeJoin(Paint.Join.ROUND);
        mFingerPaint.setStrokeCap(Paint.Cap.ROUND);
        mFingerPaint.setStrokeWidth(Screen.getAlphabetWriteThickness());

        // Alphabet writable (when replay active)
        mFingerPaintHidden = new Paint();
        mFingerPaintHidden.setAntiAlias(true);
        mFingerPaintHidden.setDither(true);
        // Same RGB as mFingerPaint but with a lower alpha byte, so the user's strokes show faintly
        // while a merged demo replays.
        mFingerPaintHidden.setColor(0x22086A12);
        mFingerPaintHidden.setStyle(Paint.Style.STROKE);
        mFingerPaintHidden.setStrokeJoin(Paint.Join.ROUND);
        mFingerPaintHidden.setStrokeCap(Paint.Cap.ROUND);
        mFingerPaintHidden.setStrokeWidth(Screen.getAlphabetWriteThickness());

        // Guide-point (when replay in progress ...)
        mPointerPaint = new Paint();
        mPointerPaint.setAntiAlias(true);
        mPointerPaint.setDither(true);
        mPointerPaint.setColor(0xFFFF0000);
        mPointerPaint.setStyle(Paint.Style.STROKE);
        mPointerPaint.setStrokeJoin(Paint.Join.ROUND);
        mPointerPaint.setStrokeCap(Paint.Cap.ROUND);
        mPointerPaint.setStrokeWidth(Screen.getAlphabetPointThickness());

        mThinPaint = new Paint();
        mThinPaint.setAntiAlias(true);
        mThinPaint.setDither(true);
        mThinPaint.setColor(0xFFFF0000);
        mThinPaint.setStyle(Paint.Style.STROKE);
        mThinPaint.setStrokeJoin(Paint.Join.ROUND);
        mThinPaint.setStrokeCap(Paint.Cap.ROUND);
        mThinPaint.setStrokeWidth(3);
    }

    @Override
    public View createTabContent(String tabId) {
        // Check for unsupported screen
        if (isScreenUnsupported()) {
            return mUnsupportedView;
        }

        // Filter trial only letters 
        char letter = tabId.charAt(0);
        // Uppercase A to Z and lowercase a, b and c get the slate; for example 'B' and 'c' show
        // mSlateView, while 'd' shows the trial view.
        return (((letter >= 'A') && (letter <= 'Z')) || (letter == 'a') || (letter == 'b') || (letter == 'c')) ? mSlateView : mTrialView;
    }

    private void loadAllAlphabets(float scale) {
        // Writing.Scale is a static shared by all writings, so it is set before any writing is
        // loaded.
        Writing.Scale = scale;
        int quantity = Alphabet.UppercaseLetters.length + Alphabet.LowercaseLetters.length;
        mPersist = new Persist(this);
        // Room is loaded for both cases; a null result means nothing usable was stored, and the
        // array is then filled with empty writings, which requires mSlateView to exist already.
        mAlphabetWritings = mPersist.loadWritings(quantity);
        if (mAlphabetWritings == null) {
            clearAllAlphabets();
        }
    }

    private void reloadAllAlphabets(float scale) {
        Writing.Scale = scale;
        // Each existing writing is rebuilt for the new scale; the array must already have been
        // loaded or cleared.
        for (int i = 0; i < mAlphabetWritings.length; i++) {
            mAlphabetWritings[i].reload();
        }
    }

    private void clearAllAlphabets() {
        int quantity = Alphabet.UppercaseLetters.length + Alphabet.LowercaseLetters.length;
        // Empty writings replace all previous strokes, and the redraw shows the cleared slate.
        mAlphabetWritings = new Writing[quantity];

        for (int i = 0; i < quantity; i++) {
            mAlphabetWritings[i] = new Writing();
        }

        mSlateView.redrawAlphabet();
    }

    private void clearAlphabet() {
        // Only the current letter is cleared; for a lowercase letter the slot lies past the
        // uppercase ones.
        mAlphabetWritings[mAlphabetIndex] = new Writing();
        mSlateView.redrawAlphabet();
    }

    private void saveAllAlphabets() {
        // Nothing is saved when loading never ran, as on an unsupported screen.
        if ((mPersist != null) && (mAlphabetWritings != null)) {
            mPersist.saveWritings(mAlphabetWritings);
        }
    }

    /**
     * Draws the slate for the current letter and turns touches into strokes, button actions and
     * swipes, reading and changing the enclosing activity's fields.
     */
    public class SlateView extends View {
        /**
         * Minimum time in milliseconds between two accepted presses of a debounced button.
         */
        private static final long BUTTON_TOUCH_DELAY = 1000;

        /**
         * TOUCH_TOLERANCE is the pixel movement needed before a stroke point is added;
         * GESTURE_TOLERANCE is the horizontal pixel distance a fling must cover.
         */
        private static final float TOUCH_TOLERANCE = 4;
        private static final float GESTURE_TOLERANCE = 60;

        // Coordinates
        /**
         * mX and mY hold the last point added to the current stroke.
         */
        private float mX;
        private float mY;
        private float mScale;
        private float mDemoAlphabetXPos;
        private float mDemoAlphabetYPos;
        private float mWritableAlphabetXPos;
        private float mWritableAlphabetYPos;

        // Regions
        private Region mDemoRegion;
        private Region mWritableRegion;
        private Region mGestureRegion;
        private Region mReplayButton;
        private Region mUndoButton;
        private Region mRedoButton;
        private Region mEraseButton;
        private Region mLeftButton;
        private Region mRightButton;
        private Drawable mPencil;

        // State
        /**
         * mDemo is true while the demo animation runs; mDemoStart of 0 means the next frame must
         * create a new position.
         */
        private boolean mDemo = false;
        private int mDemoIteration = 0;
        private long mDemoStart = 0;
        private boolean mWriting = false;

        // Locks
        private Object mDemoLock = new Object();
        private Object mWriteLock = new Object();

        private GestureDetector mGestureDetector;
        private Alphabet.Position mAlphabetPosition;

        /**
         * Time of the last accepted button press, used by acceptButtonTouch.
         */
        private long mLastButtonTouch = 0;
        private Bitmap mBackgroundBitmap;
        private Canvas mBackgroundCanvas;
        private Paint mBackgroundPaint;

        public SlateView(Context context) {
            super(context);

            // The bitmap matches the Screen size and holds the static layers drawn once below.
            mBackgroundBitmap = Bitmap.createBitmap((int)Screen.getWidth(), (int)Screen.getHeight(), Bitmap.Config.ARGB_8888);
            mBackgroundCanvas = new Canvas(mBackgroundBitmap);
            mBackgroundPaint = new Paint(Paint.DITHER_FLAG);
            mBackgroundPaint.setColor(0xFFFFFFFF);

            mScale = Screen.getAlphabetScale();
            mDemoAlphabetXPos = Screen.getAlphabetXPos(1);
            mDemoAlphabetYPos = Screen.getAlphabetYPos(1);
            mWritableAlphabetXPos = Screen.getAlphabetXPos(2);
            mWritableAlphabetYPos = Screen.getAlphabetYPos(2);

            mDemoRegion = Screen.getDemoRegion();
            mWritableRegion = Screen.getWritableRegion();
            mGestureRegion = Screen.getGestureRegion();
            mReplayButton = Screen.getReplayButton();
            mUndoButton = Screen.getUndoButton();
            mRedoButton = Screen.getRedoButton();
            mEraseButton = Screen.getEraseButton();
            mLeftButton = Screen.getLeftButton();
            mRightButton = Screen.getRightButton();
            mPencil = getResources().getDrawable(R.drawable.crayon);
            mPencil.setBounds(0, 0, mPencil.getIntrinsicWidth(), mPencil.getIntrinsicHeight());

            // Guide lines and button icons are drawn once into the background bitmap; onDraw only
            // copies it each frame.
            drawGuideLines(mBackgroundCanvas);
            drawButtons(mBackgroundCanvas);
            mGestureDetector = new GestureDetector(context, new FlingListener());
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Layers go bottom to top: white fill, background bitmap, letter trace, demo letter,
            // and the user's strokes last so they stay visible.
            canvas.drawColor(0xFFFFFFFF);
            canvas.drawBitmap(mBackgroundBitmap, 0, 0, mBackgroundPaint);
            drawAlphabet(canvas, mAlphabetIndex);
            demoAlphabet(canvas, mAlphabetIndex, DRAWING_DELAY);

            // In merged portrait layout the demo shares the user's area, so the strokes are faded
            // while it plays.
            if (mDemo && mMergeOn && Screen.isPortraitView()) {
                // Writing is passed to drawPath, so each Writing is a Path whose subpaths are the
                // user's strokes.
                canvas.drawPath(mAlphabetWritings[mAlphabetIndex], mFingerPaintHidden);
            }
            else {
                canvas.drawPath(mAlphabetWritings[mAlphabetIndex], mFingerPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean result = false;
            float x = event.getX();
            float y = event.getY();

            // The writable region is checked first, so strokes that begin inside it never trigger
            // a button.
            if (mWritableRegion.contains((int)x, (int)y)) {
                // Writing is ignored while a merged demo is replaying
                if (!mDemo || !mMergeOn || !Screen.isPortraitView()) {
                    // DOWN starts a subpath, MOVE extends it and UP closes it; other actions are
                    // consumed without changing the stroke.
                    switch (event.getAction()) {
                        case (MotionEvent.ACTION_DOWN): {
                            startWriting(x, y);
                            redrawAlphabet();
                            break;
                        }
                        case (MotionEvent.ACTION_MOVE): {
                            continueWriting(x, y);
                            redrawAlphabet();
                            break;
                        }
                        case (MotionEvent.ACTION_UP): {
                            stopWriting();
                            redrawAlphabet();
                            break;
                        }
                    }
                    result = true;
                }
            }
            else if (mWriting) {
                // A finger that leaves the writable region mid-stroke ends the stroke, so
                // re-entering starts a new subpath instead of joining the old one.
                stopWriting();
                redrawAlphabet();
                result = true;
            }
            else if (mReplayButton.contains((int)x, (int)y)) {
                // Every event inside a button, whether down, move or up, reaches this branch, so
                // the debounce makes one press act once.
                if(!acceptButtonTouch()) {
                    result = true;
                } else {
                    mSlateView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    redemoAlphabet();

                    result = true;
                }
            }
            else if (mUndoButton.contains((int)x, (int)y)) {
                if(!acceptButtonTouch()) {
                    result = true;
                } else {
                    mSlateView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                    undoAlphabet();

                    result = true;
                }
            }
            else if (mRedoButton.contains((int)x, (int)y)) {
                if(!acceptButtonTouch()) {
                    result = true;
                } else {
                    mSlateView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                    redoAlphabet();

                    result = true;
                }
            }
            else if (mEraseButton.contains((int)x, (int)y)) {
                if(!acceptButtonTouch()) {
                    result = true;
                } else {
                    mSlateView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    clearAlphabet();                

                    result = true;
                }
            }
            else if (mLeftButton.contains((int)x, (int)y)) {
                if(!acceptButtonTouch()) {
                    result = true;
                } else {
                    mSlateView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    drawPrevAlphabet();                

                    result = true;
                }
            }
            else if (mRightButton.contains((int)x, (int)y)) {
                if(!acceptButtonTouch()) {
                    result = true;
                } else {
                    mSlateView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    drawNextAlphabet();                

                    result = true;
                }
            } else {
                // Only events outside every region reach the detector, so a fling is recognized
                // only from touches made there.
                mGestureDetector.onTouchEvent(event);
                result = true;
            }

            return result;
        }

        private boolean acceptButtonTouch() {
            // With a press accepted at 5000 ms, one at 5600 ms is rejected (600 < 1000) and one at
            // 6000 ms is accepted; rejected presses do not reset the timer.
            boolean accept = true;
            long time = System.currentTimeMillis();
            if ((time - mLastButtonTouch) < BUTTON_TOUCH_DELAY) {
                accept = false;
            } else {
                mLastButtonTouch = System.currentTimeMillis();
            }
            return accept;
        }

        final void drawNextAlphabet() {
            // Turns the global index into a position within the current case, which is also the
            // tab index; a lowercase index equal to UppercaseLetters.length + 2 gives position 2,
            // and tab 3 is then selected.
            int index = mUpperOn ? mAlphabetIndex : (mAlphabetIndex - Alphabet.UppercaseLetters.length);
            if (index < (Alphabet.UppercaseLetters.length - 1)) {
                // The demo stops before the index moves so its voice is stopped for the letter
                // being left.
                stopDemoAlphabet();
                mAlphabetIndex++;
                mTabHost.setCurrentTab(index + 1);
            }
        }

        final void drawPrevAlphabet() {
            int index = mUpperOn ? mAlphabetIndex : (mAlphabetIndex - Alphabet.UppercaseLetters.length);
            if (index > 0) {
                stopDemoAlphabet();
                mAlphabetIndex--;
                mTabHost.setCurrentTab(index - 1);
            }
        }

        /**
         * moveTo begins a new subpath, so separate strokes are not joined by a line.
         */
        private void startWriting(float x, float y) {
            synchronized (mWriteLock) {
                mWriting = true;
                mAlphabetWritings[mAlphabetIndex].moveTo(x, y);
                mX = x;
                mY = y;
            }
        }

        private void continueWriting(float x, float y) {
            synchronized (mWriteLock) {
                if (mWriting) {
                    float dx = Math.abs(x - mX);
                    float dy = Math.abs(y - mY);
                    // From (100, 100), a move to (102, 103) is ignored because both deltas are
                    // below 4, while a move to (105, 100) is accepted.
                    if ((dx >= TOUCH_TOLERANCE) || (dy >= TOUCH_TOLERANCE)) {
                        // The curve uses the previous point as control and ends at the midpoint to
                        // the new point, smoothing the stroke; for (100, 100) to (105, 100) it
                        // ends at (102.5, 100).
                        mAlphabetWritings[mAlphabetIndex].quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                        mX = x;
                        mY = y;
                    }
                }
                else {
                    // A MOVE with no stroke in progress, such as a finger sliding into the region,
                    // starts a new stroke at that point.
                    startWriting(x, y);
                }
            }
        }

        private void stopWriting() {
            synchronized (mWriteLock) {
                // Curves stop at midpoints, so this line carries the stroke to the last accepted
                // point.
                mAlphabetWritings[mAlphabetIndex].lineTo(mX, mY);
                mWriting = false;
            }
        }

        /**
         * Turns horizontal flings outside the button and writing regions into letter navigation.
         */
        private class FlingListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                try {
                    if (e1 == null || e2 == null)
                        return false;

                    // Horizontal gesture detected
                    if (Math.abs(velocityX) > Math.abs(velocityY)) {
                        // The horizontal velocity must dominate and the finger must travel over 60
                        // pixels; from x 300 to x 200 is a right-to-left swipe of 100 and moves to
                        // the next letter.
                        if (Math.abs(e1.getX() - e2.getX()) > GESTURE_TOLERANCE) {
                            if (e1.getX() > e2.getX()) {
                                    drawNextAlphabet();
                            }
                            else {
                                    drawPrevAlphabet();
                            }
                        }
                    }
                }
                catch (Exception ex) { }
                // Always returns false, even after acting on a fling.
                return false;
            }
        }

        private void drawGuideLines(Canvas canvas) {
            // A second set of guide lines is drawn only when the Screen gives a non-negative
            // second offset.
            float offset = Screen.getGuideLineOffset(1);
            drawGuideLinesAt(canvas, offset);
            offset = Screen.getGuideLineOffset(2);
            if (!(offset < 0)) drawGuideLinesAt(canvas, offset);
        }

        /**
         * With offset 100 and spacing 50 the top, dashed middle and bottom lines fall at y 100,
         * 150 and 200, and the lowercase hang line at 250.
         */
        private void drawGuideLinesAt(Canvas canvas, float offset) {
            Path path = new Path();
            path.reset();
            path.moveTo(Screen.getMarginLeft(), offset);
            path.lineTo(Screen.getWidth() - Screen.getMarginRight(), offset);
            canvas.drawPath(path, mTopLinePaint);

            path.reset();
            path.moveTo(Screen.getMarginLeft(), offset + Screen.getLineSpacing());
            path.lineTo(Screen.getWidth() - Screen.getMarginRight(), offset + Screen.getLineSpacing());
            canvas.drawPath(path, mMiddleLinePaint);

            path.reset();
            path.moveTo(Screen.getMarginLeft(), offset + (2 * Screen.getLineSpacing()));
            path.lineTo(Screen.getWidth() - Screen.getMarginRight(), offset + (2 * Screen.getLineSpacing()));
            canvas.drawPath(path, mBottomLinePaint);

            if (!mUpperOn) {
                path.reset();
                path.moveTo(Screen.getMarginLeft(), offset + (3 * Screen.getLineSpacing()));
                path.lineTo(Screen.getWidth() - Screen.getMarginRight(), offset + (3 * Screen.getLineSpacing()));
                canvas.drawPath(path, mHangLinePaint);
            }
        }

        private void drawButtons(Canvas canvas) {

            // Each icon is stretched to its button region's bounds, so the drawn button matches
            // the area onTouchEvent tests.
            Drawable d = getResources().getDrawable(R.drawable.ic_button_replay);
                d.setBounds(mReplayButton.getBounds());
                d.draw(canvas);

            d = getResources().getDrawable(R.drawable.ic_button_undo);
                d.setBounds(mUndoButton.getBounds());
                d.draw(canvas);

            d = getResources().getDrawable(R.drawable.ic_button_redo);
                d.setBounds(mRedoButton.getBounds());
                d.draw(canvas);

            d = getResources().getDrawable(R.drawable.ic_button_erase);
                d.setBounds(mEraseButton.getBounds());
                d.draw(canvas);

            d = getResources().getDrawable(R.drawable.ic_button_left);
                d.setBounds(mLeftButton.getBounds());
                d.draw(canvas);

            d = getResources().getDrawable(R.drawable.ic_button_right);
                d.setBounds(mRightButton.getBounds());
                d.draw(canvas);
        }

        private void drawAlphabet(Canvas canvas, int alphabetIndex) {
            // The trace is drawn at the writable position so the user writes on top of it.
            if (mTraceOn) {
                Path alphabet = Alphabet.getPathFor(alphabetIndex, mWritableAlphabetXPos, mWritableAlphabetYPos, mScale);
                canvas.drawPath(alphabet, mTracePaint);
            }
        }

        /**
         * Runs the demo as a frame loop: while mDemo is true, each onDraw advances the position
         * one step, draws the partial letter and invalidates the demo region to request the next
         * frame, until the position reports the end.
         */
        private void demoAlphabet(Canvas canvas, int alphabetIndex, long delay) {
            if (!mDemo) {
                // In merged portrait layout the finished demo letter is hidden while idle, leaving
                // the shared area to the user's strokes.
                if (!mMergeOn || !Screen.isPortraitView()) {
                    Path alphabet = Alphabet.getPathFor(alphabetIndex, mDemoAlphabetXPos, mDemoAlphabetYPos, mScale);
                    canvas.drawPath(alphabet, mLetterPaint);
                }
                mDemoStart = 0;
            }
            else {
                synchronized (mDemoLock) {
                    if (mDemoStart == 0) {
                        // The first frame of a demo builds the position from the letter's
                        // character map.
                        mAlphabetPosition = new Alphabet.Position(Alphabet.getCharacterMap(alphabetIndex));
                        mDemoStart = System.currentTimeMillis();
                    }

                    // When the position cannot advance, the demo ends, the full letter is drawn
                    // and the state is reset.
                    if (!mAlphabetPosition.increment()) {
                        mDemo = false;
                        mDemoIteration = 0;
                        mAlphabetPosition = null;
                        Path alphabet = Alphabet.getPathFor(alphabetIndex, mDemoAlphabetXPos, mDemoAlphabetYPos, mScale);
                        canvas.drawPath(alphabet, mLetterPaint);
                        mDemoStart = 0;

                        invalidate(mDemoRegion.getBounds());
                    }
                    else {                            
                        Path alphabet = Alphabet.getPartialPathFor(alphabetIndex, mDemoAlphabetXPos, mDemoAlphabetYPos, mScale, mAlphabetPosition);
                        canvas.drawPath(alphabet, mLetterPaint);
                        if ((mAlphabetPosition.getX() < 100) || (mAlphabetPosition.getY() < 100)) {
                            canvas.save();
                            // Pencil tip follows the current demo position
                            canvas.translate(mDemoAlphabetXPos + (mAlphabetPosition.getX() + mAlphabetPosition.getXOffset()) * mScale, mDemoAlphabetYPos + (mAlphabetPosition.getY() + mAlphabetPosition.getYOffset()) * mScale - mPencil.getIntrinsicHeight());
                            mPencil.draw(canvas);
                            canvas.restore();
                        }

                        // This invalidation schedules the next onDraw, which advances the demo
                        // again.
                        invalidate(mDemoRegion.getBounds());
                    }
                }
            }
        }

        private void stopDemoAlphabet() {
            synchronized (mDemoLock) {
                // Stops the voice for the current letter, so callers must call this before
                // changing mAlphabetIndex.
                if (mSoundOn) Sound.stop(Alphabet.getCharacter(mAlphabetIndex));
                mAlphabetPosition = null;
                mDemo = false;
                mDemoIteration = 0;
                mDemoStart = 0;
            }
        }

        private void redrawAlphabet() {
            invalidate();
        }

        private void redemoAlphabet() {
            synchronized (mDemoLock) {
                // Clearing the position and mDemoStart makes the next frame begin the animation
                // from the start, even if a demo was already running.
                mAlphabetPosition = null;
                mDemo = true;
                mDemoIteration = 0;
                mDemoStart = 0;
                if (mSoundOn) Sound.play(Alphabet.getCharacter(mAlphabetIndex));
                invalidate(mDemoRegion.getBounds());
            }
        }

        private void undoAlphabet() {
            // Only the writable region is invalidated, as undo and redo change only the user's
            // strokes.
            mAlphabetWritings[mAlphabetIndex].undo();
            invalidate(mWritableRegion.getBounds());
        }

        private void redoAlphabet() {
            mAlphabetWritings[mAlphabetIndex].redo();
            invalidate(mWritableRegion.getBounds());
        }

        private static final int DRAWING_DELAY = 20;
    }
}
