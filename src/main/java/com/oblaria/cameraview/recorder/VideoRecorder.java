/*
 * Encodes camera preview frames to H.264 and writes them into an MP4 file. startRecord configures
 * the encoder from RecordConfig and opens the muxer. Each encodeFrame converts NV21 to NV12,
 * queues the frame with a timestamp taken from the start, and drains whatever output is ready.
 * stopRecord queues end-of-stream, drains until it comes out, closes both objects and calls the
 * listener. Every public entry point is synchronized, so a frame from the camera thread never
 * meets a stop or release half-way.
 */
package com.oblaria.cameraview.recorder;

import android.hardware.Camera;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.oblaria.cameraview.listener.RecordFinishListener;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Records the camera's preview frames (NV21) into an H.264 .mp4 with MediaCodec and MediaMuxer.
 * Frames arrive through encodeFrame between startRecord and stopRecord; the finish listener is
 * told once the file is closed.
 */
public class VideoRecorder {

    /**
     * Each dequeue waits at most 10 ms for a buffer.
     */
    private static final long TIMEOUT_US = 10000;

    private RecordConfig config;
    private int cameraFacing;
    private RecordFinishListener finishListener;
    private MediaCodec encoder;
    private MediaMuxer muxer;
    /**
     * The muxer track index, known only after the encoder reports its output format.
     */
    private int track = -1;
    private boolean muxerStarted;
    private volatile boolean recording;
    private long startNanos;
    /**
     * Conversion buffer reused across frames as long as their size stays the same, which avoids an
     * allocation per frame.
     */
    private byte[] yuv420;

    public void setRecordConfig(RecordConfig config) {
        this.config = config;
    }

    public void setCameraFacing(int cameraFacing) {
        this.cameraFacing = cameraFacing;
    }

    public void setRecordFinishListener(RecordFinishListener listener) {
        this.finishListener = listener;
    }

    public synchronized void startRecord() throws IOException {
        // A second start while recording, or a start before a config is set, does nothing.
        if (recording || config == null) {
            return;
        }
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC,
                config.getVideoWidth(), config.getVideoHeight());
        // Semi-planar YUV420 is the layout toNv12 produces.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.getBitRate());
        format.setInteger(MediaFormat.KEY_FRAME_RATE, config.getFrameRate());
        // Requests a key frame every second.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        muxer = new MediaMuxer(config.getOutputPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        // The front camera's frames come in mirrored and turned the other way.
        muxer.setOrientationHint(cameraFacing == 1 ? 270 : 90);
        encoder.start();
        track = -1;
        muxerStarted = false;
        // Presentation times are counted in microseconds from this point, so the clip starts near
        // 0.
        startNanos = System.nanoTime();
        recording = true;
    }

    /** Feeds one preview frame; ignored unless recording. */
    public synchronized void encodeFrame(byte[] nv21, Camera camera) {
        if (!recording || nv21 == null) {
            return;
        }
        // If no input buffer frees up within the timeout, the frame is skipped, but ready output
        // is still drained.
        int inputIndex = encoder.dequeueInputBuffer(TIMEOUT_US);
        if (inputIndex >= 0) {
            byte[] frame = toNv12(nv21);
            ByteBuffer input = encoder.getInputBuffer(inputIndex);
            input.clear();
            // The copy is capped at the buffer's room, so a frame larger than the encoder's buffer
            // is cut rather than overflowing it.
            int length = Math.min(frame.length, input.remaining());
            input.put(frame, 0, length);
            // Nanoseconds divided by 1000 give the microseconds MediaCodec expects; a frame 40 ms
            // after the start gets 40000.
            encoder.queueInputBuffer(inputIndex, 0, length, (System.nanoTime() - startNanos) / 1000, 0);
        }
        // Non-blocking drain that returns at the first try-again, which keeps the camera callback
        // short.
        drain(false);
    }

    /** Ends the clip, closes the file and tells the listener. */
    public synchronized void stopRecord() {
        if (!recording) {
            return;
        }
        // Cleared first so that frames arriving after this point are ignored.
        recording = false;
        try {
            int inputIndex = encoder.dequeueInputBuffer(TIMEOUT_US);
            if (inputIndex >= 0) {
                // An empty buffer carrying the end-of-stream flag tells the encoder to flush the
                // frames it still holds.
                encoder.queueInputBuffer(inputIndex, 0, 0, (System.nanoTime() - startNanos) / 1000,
                        MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            }
            // Drains until the end-of-stream buffer comes out, or the tries run out, so the final
            // frames reach the file.
            drain(true);
        } finally {
            // The encoder and muxer are closed even if draining throws; in that case the exception
            // propagates and the listener is not called.
            closeCodecs();
        }
        if (finishListener != null) {
            finishListener.onRecordFinish();
        }
    }

    public synchronized void release() {
        // Unlike stopRecord, this sends no end-of-stream and does not call the listener.
        recording = false;
        closeCodecs();
    }

    private void drain(boolean endOfStream) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Capped at 100 attempts, so an end-of-stream drain waits at most about one second of 10
        // ms try-agains.
        for (int tries = 0; tries < 100; tries++) {
            int outputIndex = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
            if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    return;
                }
            } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // This arrives once, before the first sample; the track must be added and the
                // muxer started before any sample can be written.
                track = muxer.addTrack(encoder.getOutputFormat());
                muxer.start();
                muxerStarted = true;
            } else if (outputIndex >= 0) {
                ByteBuffer output = encoder.getOutputBuffer(outputIndex);
                boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                // Codec-config buffers are skipped because the track format added above already
                // carries them; empty buffers and buffers arriving before the muxer starts are
                // dropped too.
                if (muxerStarted && !config && info.size > 0 && output != null) {
                    // Position and limit bound the sample so that writeSampleData reads exactly
                    // info.size bytes.
                    output.position(info.offset);
                    output.limit(info.offset + info.size);
                    muxer.writeSampleData(track, output, info);
                }
                // Every buffer goes back to the encoder whether or not it was written; otherwise
                // the encoder runs out of output buffers.
                encoder.releaseOutputBuffer(outputIndex, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    /** NV21 (VU interleaved) to NV12 (UV interleaved), the encoder's semi-planar input. */
    private byte[] toNv12(byte[] nv21) {
        if (yuv420 == null || yuv420.length != nv21.length) {
            yuv420 = new byte[nv21.length];
        }
        int ySize = config.getPreviewWidth() * config.getPreviewHeight();
        if (ySize <= 0 || ySize > nv21.length) {
            // Falls back to two thirds of the frame, which is the luma share of a 4:2:0 frame: a
            // 640x480 frame is 460800 bytes, of which 307200 are luma.
            ySize = nv21.length * 2 / 3;
        }
        System.arraycopy(nv21, 0, yuv420, 0, ySize);
        // Swaps each V,U pair into U,V; the loop stops before an odd trailing byte.
        for (int i = ySize; i + 1 < nv21.length; i += 2) {
            yuv420[i] = nv21[i + 1];
            yuv420[i + 1] = nv21[i];
        }
        return yuv420;
    }

    private void closeCodecs() {
        try {
            if (encoder != null) {
                encoder.stop();
                encoder.release();
            }
        } catch (RuntimeException e) {
            // already stopped
        }
        encoder = null;
        try {
            if (muxer != null) {
                // stop is valid only on a started muxer, so a recording that wrote nothing is only
                // released.
                if (muxerStarted) {
                    muxer.stop();
                }
                muxer.release();
            }
        } catch (RuntimeException e) {
            // nothing was written
        }
        muxer = null;
        muxerStarted = false;
    }
}
