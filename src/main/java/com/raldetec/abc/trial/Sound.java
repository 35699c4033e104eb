/*
 * Plays a spoken clip for each letter of the English alphabet. loadVoices must run first: it
 * builds a single-stream SoundPool, loads 26 clips into mSounds by letter index and keeps the
 * context. play and stop do nothing until then, and again after releaseVoices. play maps a letter
 * to an index from 0 to 25, scales the clip to the current music volume and stores the stream ID
 * in mStreams, which stop uses to halt that letter. All state is static, so every caller shares
 * one pool.
 */
package com.raldetec.abc.trial;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public final class Sound
{
    private static SoundPool mSoundPool;
    private static int[] mSounds;
    // stream IDs returned by play(), needed to stop a playing letter
    private static int[] mStreams;
    /**
     * Kept so play can reach the audio service; releaseVoices does not clear it.
     */
    private static Context mContext;
    
    public static void loadVoices(Context context)
    {
        // Releasing first means a repeated call frees the previous pool instead of leaving it
        // loaded.
        releaseVoices();
        mContext = context;
        // At most one stream plays at a time, on the music stream.
        mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        mSounds = new int[26];
        mStreams = new int[26];
        // SoundPool loads asynchronously, so a play right after this may produce no sound. Slot n
        // holds the clip for the n-th letter, from a=0 to z=25.
        mSounds[0] = mSoundPool.load(context, R.raw.boy_a, 0);
        mSounds[1] = mSoundPool.load(context, R.raw.boy_b, 0);
        mSounds[2] = mSoundPool.load(context, R.raw.boy_c, 0);
        mSounds[3] = mSoundPool.load(context, R.raw.boy_d, 0);
        mSounds[4] = mSoundPool.load(context, R.raw.boy_e, 0);
        mSounds[5] = mSoundPool.load(context, R.raw.boy_f, 0);
        mSounds[6] = mSoundPool.load(context, R.raw.boy_g, 0);
        mSounds[7] = mSoundPool.load(context, R.raw.boy_h, 0);
        mSounds[8] = mSoundPool.load(context, R.raw.boy_i, 0);
        mSounds[9] = mSoundPool.load(context, R.raw.boy_j, 0);
        mSounds[10] = mSoundPool.load(context, R.raw.boy_k, 0);
        mSounds[11] = mSoundPool.load(context, R.raw.boy_l, 0);
        mSounds[12] = mSoundPool.load(context, R.raw.boy_m, 0);
        mSounds[13] = mSoundPool.load(context, R.raw.boy_n, 0);
        mSounds[14] = mSoundPool.load(context, R.raw.boy_o, 0);
        mSounds[15] = mSoundPool.load(context, R.raw.boy_p, 0);
        mSounds[16] = mSoundPool.load(context, R.raw.boy_q, 0);
        mSounds[17] = mSoundPool.load(context, R.raw.boy_r, 0);
        mSounds[18] = mSoundPool.load(context, R.raw.boy_s, 0);
        mSounds[19] = mSoundPool.load(context, R.raw.boy_t, 0);
        mSounds[20] = mSoundPool.load(context, R.raw.boy_u, 0);
        mSounds[21] = mSoundPool.load(context, R.raw.boy_v, 0);
        mSounds[22] = mSoundPool.load(context, R.raw.boy_w, 0);
        mSounds[23] = mSoundPool.load(context, R.raw.boy_x, 0);
        mSounds[24] = mSoundPool.load(context, R.raw.boy_y, 0);
        mSounds[25] = mSoundPool.load(context, R.raw.boy_z, 0);
    }
    
    public static void releaseVoices()
    {
        if (mSoundPool != null)
        {
            mSoundPool.release();
            mSoundPool = null;
            mSounds = null;
            mStreams = null;
        }
    }
    
    public static void play(char alphabet)
    {
        if (mSoundPool != null)
        {
            int offset;
            if (alphabet >= 'A' && alphabet <= 'Z')
            {
                offset = 'A';
            }
            else if (alphabet >= 'a' && alphabet <= 'z')
            {
                offset = 'a';
            }
            else
            {
                offset = -1;
            }
            // offset is reused as the array index: for 'c' it is 99 - 97 = 2. Any non-letter
            // leaves -1 and skips playback, and a load result of 0 also skips it.
            if (offset >= 0 && mSounds[offset = alphabet - offset] > 0)
            {
                AudioManager mgr = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
                // Silent and vibrate ringer modes suppress playback entirely.
                if (mgr.getRingerMode() == AudioManager.RINGER_MODE_NORMAL)
                {
                    int streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                    int streamMaxVolume = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // This is the fraction of the user's music volume, e.g. 7 of 15 gives about
                    // 0.47, used for both channels.
                    float volume = (float) streamVolume / streamMaxVolume;
                    mStreams[offset] = mSoundPool.play(mSounds[offset], volume, volume, 0, 0, 1.0f);
                }
            }
        }
    }
    
    public static void stop(char alphabet)
    {
        if (mSoundPool != null)
        {
            int offset;
            if (alphabet >= 'A' && alphabet <= 'Z')
            {
                offset = 'A';
            }
            else if (alphabet >= 'a' && alphabet <= 'z')
            {
                offset = 'a';
            }
            else
            {
                offset = -1;
            }
            // Uses the same mapping as play, so 'C' and 'c' both stop the stream stored at index
            // 2.
            if (offset >= 0 && mSounds[offset = alphabet - offset] > 0)
            {
                mSoundPool.stop(mStreams[offset]);
            }
        }
    }
}
