package com.dallalix.teldatro.qrcode.utils;

import android.app.Activity;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Beeps when a code was read, unless the phone is in silent or vibrate mode.
 */
public class BeepManager {

    private static final int BEEP_MS = 150;

    private final Activity activity;
    private ToneGenerator toneGenerator;

    public BeepManager(Activity activity) {
        this.activity = activity;
    }

    public synchronized void playBeep() {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Activity.AUDIO_SERVICE);
        // Any ringer mode other than normal, silent or vibrate alike, skips the beep; a null
        // AudioManager lets the beep go ahead.
        if (audioManager != null && audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            return;
        }
        if (toneGenerator == null) {
            // Created on the first beep and reused afterwards; 80 is its volume on a 0 to 100
            // scale.
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        }
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MS);
    }

    /**
     * Frees the tone generator; a later playBeep simply creates a new one.
     */
    public synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
