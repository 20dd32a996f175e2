/*
 * Records microphone audio as AMR narrowband, writing each startRecord call to a new file in the
 * cache folder. The recorder field is the "recording now" flag. It is non-null between a
 * successful start and stopRecord or cancelRecord, and getRecordTime and getVoiceLevel read it to
 * choose between live and stored values. The expected order is startRecord, then polling
 * getVoiceLevel for the meter, then stopRecord or cancelRecord. getFilePath still returns the path
 * afterwards.
 */
package com.dallalix.teldatro.util;

import android.media.MediaRecorder;

import com.dallalix.teldatro.session.AppConstants;

import java.io.File;
import java.io.IOException;

/**
 * Voice message recorder: startRecord records AMR into a new file of the app's cache folder,
 * stopRecord ends it (keeping the file and its length), cancelRecord frees the recorder.
 */
public class AudioRecorderUtil {

    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private long recordTime;

    public void startRecord() {
        File dir = new File(AppConstants.StoragePaths.CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The millisecond timestamp gives each call its own file name, and files from earlier
        // recordings are left in place.
        filePath = new File(dir, "voice_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, format, encoder, output, prepare, start.
            // Calling them out of order throws IllegalStateException, which the catch below
            // handles.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
            recordTime = 0;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Releasing and nulling the recorder makes a later stopRecord return at once and makes
            // getVoiceLevel return 1.
            cancelRecord();
        }
    }

    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopping right after starting throws: the recording is empty.
            e.printStackTrace();
        }
        // The length is in whole seconds, truncated, so 2,900 ms gives 2. It is computed even when
        // stop threw.
        recordTime = (System.currentTimeMillis() - startTime) / 1000;
        recorder.release();
        recorder = null;
    }

    public void cancelRecord() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Length of the last recording in whole seconds; while recording, the time so far.
     */
    public long getRecordTime() {
        return recorder != null ? (System.currentTimeMillis() - startTime) / 1000 : recordTime;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Current loudness as a level from 1 to maxLevel, for the recording indicator.
     */
    public int getVoiceLevel(int maxLevel) {
        if (recorder == null) {
            return 1;
        }
        try {
            // getMaxAmplitude gives the peak since the previous call, up to 32767. With maxLevel
            // 7, a peak of 16384 gives 7*16384/32768+1 = 4, full scale gives 6+1 = 7, and silence
            // gives 1.
            return maxLevel * recorder.getMaxAmplitude() / 32768 + 1;
        } catch (RuntimeException e) {
            return 1;
        }
    }
}
