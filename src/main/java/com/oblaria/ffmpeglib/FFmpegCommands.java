/*
 * Runs two media jobs, each on a new background thread. transcode copies the audio and video
 * samples of a file into an MP4 container without changing them. videoToGif grabs frames at a
 * fixed rate, scales them and hands them to GifWriter. Both go through run, which posts listener
 * calls to the main looper: onStart, then percent progress, then onEnd with 0 on success or 1 on
 * any exception. All calls go through one Handler, so they arrive in that order.
 */
package com.oblaria.ffmpeglib;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The video jobs of the app, done with the platform's media classes on a worker thread: an MP4
 * copy of a downloaded video, and a small animated GIF from a video. Listeners are told on the
 * main thread.
 */
public class FFmpegCommands {

    /** Frames per second of the GIFs. */
    private static final int GIF_FPS = 2;

    /**
     * Shared by all jobs; posting here makes every listener call run on the main thread, in the
     * order posted.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Copies the audio and video tracks of source into an MP4 file at target (no re-encoding).
     */
    public static void transcode(final String source, final String target, final FFmpegListener listener) {
        run(listener, new Job() {
            @Override
            public void run(ProgressSink progress) throws IOException {
                remuxToMp4(source, target, progress);
            }
        });
    }

    /**
     * Writes an animated GIF of the video: from startSeconds on, durationSeconds long, frames
     * scaled to size ("width*height").
     */
    public static void videoToGif(final String gifPath, final String videoPath, final String startSeconds,
                                  final String durationSeconds, final String size, final FFmpegListener listener) {
        run(listener, new Job() {
            @Override
            public void run(ProgressSink progress) throws IOException {
                // Accepts *, x or X as separator, so "320*240" and "320x240" both give 320 and
                // 240; a malformed size, start or duration throws inside the job and ends with
                // onEnd(1).
                String[] wh = size.split("[*xX]");
                writeGif(videoPath, gifPath, Double.parseDouble(startSeconds), Double.parseDouble(durationSeconds),
                        Integer.parseInt(wh[0].trim()), Integer.parseInt(wh[1].trim()), progress);
            }
        });
    }

    private interface Job {
        void run(ProgressSink progress) throws IOException;
    }

    private interface ProgressSink {
        void progress(int percent);
    }

    private static void run(final FFmpegListener listener, final Job job) {
        // Posted from the calling thread before the worker starts, so onStart is queued ahead of
        // any progress.
        post(listener, -1, 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = 0;
                try {
                    job.run(new ProgressSink() {
                        @Override
                        public void progress(int percent) {
                            post(listener, 1, percent);
                        }
                    });
                } catch (Exception e) {
                    // Any exception, including parse and IO errors, is swallowed here and shows
                    // only as result code 1.
                    e.printStackTrace();
                    result = 1;
                }
                // Always sent, after success or failure, so onEnd is the last call a listener gets
                // for the job.
                post(listener, 2, result);
            }
        }, "ffmpeglib-job").start();
    }

    /** what: -1 start, 1 progress, 2 end. */
    private static void post(final FFmpegListener listener, final int what, final int value) {
        // A null listener makes the job run silently.
        if (listener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (what == -1) {
                    listener.onStart();
                } else if (what == 1) {
                    listener.onProgress(value);
                } else {
                    listener.onEnd(value);
                }
            }
        });
    }

    private static void remuxToMp4(String source, String target, ProgressSink progress) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(source);
            new File(target).getParentFile().mkdirs();
            muxer = new MediaMuxer(target, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] outTracks = new int[trackCount];
            long duration = 0;
            // The sample buffer is at least 1 MiB, grown to the largest KEY_MAX_INPUT_SIZE of any
            // copied track.
            int bufferSize = 1 << 20;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // Tracks other than audio or video keep -1 and are never selected, so they never
                // reach the muxer.
                outTracks[i] = -1;
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    outTracks[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_DURATION)) {
                        // The longest track duration, in microseconds, is the 100 percent mark for
                        // progress.
                        duration = Math.max(duration, format.getLong(MediaFormat.KEY_DURATION));
                    }
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                }
            }
            // Every track must be added before start, because the muxer takes no new tracks
            // afterwards.
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int lastPercent = -1;
            while (true) {
                int track = extractor.getSampleTrackIndex();
                if (track < 0) {
                    break;
                }
                info.offset = 0;
                info.size = extractor.readSampleData(buffer, 0);
                if (info.size < 0) {
                    break;
                }
                info.presentationTimeUs = extractor.getSampleTime();
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                if (outTracks[track] >= 0) {
                    muxer.writeSampleData(outTracks[track], buffer, info);
                }
                if (duration > 0) {
                    // A sample at 5,000,000 us in a 20,000,000 us file gives 25. The cap at 100
                    // covers samples stamped past the reported duration, and progress is posted
                    // only when the percent changes.
                    int percent = (int) Math.min(100, info.presentationTimeUs * 100 / duration);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        progress.progress(percent);
                    }
                }
                extractor.advance();
            }
            // Reached only when the loop ends without an exception; the releases in finally run
            // either way.
            muxer.stop();
        } finally {
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }

    private static void writeGif(String videoPath, String gifPath, double start, double length, int width, int height,
                                 ProgressSink progress) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        List<Bitmap> frames = new ArrayList<>();
        try {
            retriever.setDataSource(videoPath);
            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Metadata duration is in milliseconds; without it the video is taken to be exactly
            // long enough for the request.
            double videoSeconds = durationText != null ? Long.parseLong(durationText) / 1000.0 : start + length;
            // A start at or past the end restarts from 0 rather than producing nothing.
            if (start >= videoSeconds) {
                start = 0;
            }
            double end = Math.min(videoSeconds, start + length);
            // Two frames per second of the clipped span, at least one: start 1 and length 3 on a
            // 2.5 s video give end 2.5 and (int)(1.5*2) = 3 frames, at 1.0, 1.5 and 2.0 s.
            int count = Math.max(1, (int) ((end - start) * GIF_FPS));
            for (int i = 0; i < count; i++) {
                long timeUs = (long) ((start + (double) i / GIF_FPS) * 1000000);
                // Takes the nearest sync frame, so nearby times can return the same picture;
                // frames that come back null are skipped.
                Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame != null) {
                    // Each frame is scaled to exactly width by height, because GifWriter reads
                    // each frame's pixels at that size.
                    frames.add(Bitmap.createScaledBitmap(frame, width, height, true));
                }
                // Frame grabbing covers 0 to 90 percent; 100 is reported only after the file is
                // closed.
                progress.progress((i + 1) * 90 / count);
            }
        } finally {
            retriever.release();
        }
        if (frames.isEmpty()) {
            throw new IOException("no frames in " + videoPath);
        }
        new File(gifPath).getParentFile().mkdirs();
        OutputStream out = new BufferedOutputStream(new FileOutputStream(gifPath));
        try {
            // 100 / GIF_FPS gives 50, so each frame shows for half a second, matching the sampling
            // rate.
            GifWriter.write(out, frames, width, height, 100 / GIF_FPS);
        } finally {
            out.close();
        }
        progress.progress(100);
    }
}
