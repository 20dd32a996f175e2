/*
 * Called on the main thread in a fixed order: onStart once, any onProgress calls, then onEnd once.
 */
package com.oblaria.ffmpeglib;

/**
 * Progress of one FFmpegCommands job, told on the main thread.
 */
public interface FFmpegListener {

    void onStart();

    /** 0..100. */
    void onProgress(int progress);

    /** 0 when the output file was written, non-zero when the job failed. */
    void onEnd(int resultCode);
}
