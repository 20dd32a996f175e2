/*
 * Lets the user cut a video clip to a start and end second and writes the cut to a new MP4 file.
 * initViews reads the source path and closes the screen when it is not an existing file. The done
 * button reads both fields, runs cut on a worker thread, and hands the outcome back to the UI
 * thread: deliver on success, or a re-enabled button and a toast on failure. cut copies the
 * compressed samples of all tracks from MediaExtractor into MediaMuxer without re-encoding, so the
 * output starts at a key frame and not exactly at the chosen second.
 */
package com.oblaria.cameraview.videoedit;

import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.VideoView;

import com.oblaria.cameraview.CameraBaseActivity;
import com.oblaria.cameraview.R;
import com.oblaria.cameraview.bus.RxBus;
import com.oblaria.cameraview.event.model.RecordEvent;
import com.oblaria.cameraview.util.FileUtils;
import com.oblaria.cameraview.util.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Cuts the clip at TAG_PATH to the start and end seconds the user enters, into a new file. Started
 * for a result (from the editor) it returns the new path as TAG_PATH; started by CameraLauncher it
 * posts the clip as a RecordEvent and closes.
 */
public class CutTimeActivity extends CameraBaseActivity {

    /**
     * Intent extra key for both the incoming source path and the cut path returned in the result
     * Intent.
     */
    public static final String TAG_PATH = "TAG_PATH";

    /**
     * Source clip path from the intent; the screen closes in initViews when FileUtils.isEmpty
     * reports it or it names no existing file.
     */
    private String videoPath;
    private VideoView videoView;
    private EditText startView;
    private EditText endView;
    private Button doneButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cut_time;
    }

    @Override
    protected void onMessage(Message msg) {
    }

    @Override
    protected void initViews() {
        videoPath = getIntent().getStringExtra(TAG_PATH);
        videoView = (VideoView) findViewById(R.id.cut_time_video);
        startView = (EditText) findViewById(R.id.cut_time_start);
        endView = (EditText) findViewById(R.id.cut_time_end);
        doneButton = (Button) findViewById(R.id.cut_time_done);
        // A missing path, a directory or an absent file ends the screen before playback; the
        // return keeps the path from reaching videoView.
        if (FileUtils.isEmpty(videoPath) || !new File(videoPath).isFile()) {
            Toast.makeText(this, R.string.edit_video_no_file, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        videoView.setVideoPath(videoPath);
        videoView.start();
    }

    @Override
    protected void initListeners() {
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or non-numeric text falls back to 0 seconds; "12" gives 12000 ms. A typed
                // negative value passes through here and is raised to 0 inside cut.
                final long startMs = readSeconds(startView, 0) * 1000;
                // The fallback -1 becomes -1000 ms, and cut treats any negative endMs as "to the
                // end", so a blank or negative end field keeps the rest of the clip.
                final long endMs = readSeconds(endView, -1) * 1000;
                // The path is fixed before the thread starts so that the failure branch deletes
                // the same file the copy wrote to.
                final String outputPath = ImageUtils.createVideoPath(configuration, 1);
                // The copy runs off the UI thread, its outcome comes back on it; done waits meanwhile.
                doneButton.setEnabled(false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // duration is the rebased time of the last sample written, in ms.
                            final long duration = cut(videoPath, outputPath, startMs, endMs);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    deliver(outputPath, duration);
                                }
                            });
                        } catch (IOException | RuntimeException e) {
                            new File(outputPath).delete();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    doneButton.setEnabled(true);
                                    Toast.makeText(CutTimeActivity.this, R.string.cut_time_failed, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * Returns the trimmed text as whole seconds, or fallback when it is blank or not a long: "1.5"
     * and "abc" both give fallback, while "-3" gives -3.
     */
    private long readSeconds(EditText view, long fallback) {
        String text = view.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return fallback;
        }
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * getCallingActivity is non-null when the screen was started for a result, so that caller gets
     * the path under TAG_PATH; otherwise the clip and its length go out on RxBus as a video
     * RecordEvent.
     */
    private void deliver(String outputPath, long duration) {
        FileUtils.scanFile(this, outputPath);
        if (getCallingActivity() != null) {
            setResult(RESULT_OK, new Intent().putExtra(TAG_PATH, outputPath));
        } else {
            RxBus.getInstance().post(new RecordEvent("", outputPath, duration, RecordEvent.TYPE_VIDEO));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Guards the case where initViews never assigned the view.
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }

    /**
     * Copies the samples of every track between startMs and endMs (endMs < 0: to the end) from
     * source to target, starting at the key frame at or before startMs. Returns the cut length in ms.
     */
    public static long cut(String source, String target, long startMs, long endMs) throws IOException {
        // Both objects are released in the finally block whether the copy finishes or throws;
        // muxer stays null when setDataSource fails, so its release is skipped.
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(source);
            muxer = new MediaMuxer(target, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] outTracks = new int[trackCount];
            int bufferSize = 1024 * 1024;
            // Each source track is added to the muxer and selected, so the extractor yields
            // samples of all tracks interleaved; outTracks maps getSampleTrackIndex back to the
            // muxer's track index.
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                outTracks[i] = muxer.addTrack(format);
                extractor.selectTrack(i);
                // The single buffer must fit the largest sample of any track: it starts at 1 MiB
                // and grows to the biggest declared KEY_MAX_INPUT_SIZE, so a track declaring
                // 2097152 gives a 2 MiB buffer.
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
            // The caller already turned seconds into ms; here ms become µs. startMs 5000 gives
            // 5000000 µs, and endMs -1 gives Long.MAX_VALUE, so only the end of the stream stops
            // the loop.
            long startUs = Math.max(0, startMs) * 1000;
            long endUs = endMs < 0 ? Long.MAX_VALUE : endMs * 1000;
            // SEEK_TO_PREVIOUS_SYNC lands on the key frame at or before startUs, so the cut may
            // begin earlier than asked; frames before the next key frame could not be decoded
            // without it.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            // MediaMuxer requires every addTrack call before start and every writeSampleData call
            // after it.
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long firstUs = -1;
            long lastUs = 0;
            // Stops at the end of the stream (negative size) or at the first sample past endUs;
            // because tracks are interleaved, that one sample ends every track at once.
            while (true) {
                info.offset = 0;
                info.size = extractor.readSampleData(buffer, 0);
                if (info.size < 0) {
                    break;
                }
                long timeUs = extractor.getSampleTime();
                if (timeUs > endUs) {
                    break;
                }
                // Timestamps are rebased so the first written sample sits at 0: with the key frame
                // at 4800000 µs, a sample at 5300000 µs is written at 500000 µs.
                if (firstUs < 0) {
                    firstUs = timeUs;
                }
                info.presentationTimeUs = timeUs - firstUs;
                // Only the sync flag carries over, translated into the muxer's key-frame flag.
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(outTracks[extractor.getSampleTrackIndex()], buffer, info);
                lastUs = info.presentationTimeUs;
                extractor.advance();
            }
            muxer.stop();
            // The rebased time of the last sample written, 0 when none was written; 7250000 µs
            // gives 7250 ms.
            return lastUs / 1000;
        } finally {
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }
}
