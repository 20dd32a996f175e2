package com.tencent.ilivefilter;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

/**
 * Stand-in for the iLive filter's native readback library (vendor JNI, not served): the same
 * calls in plain Java - pixels read from the current GL framebuffer (or a mapped buffer) go into
 * a queue of frames, and are taken from it in order.
 */
public class NativeLoad {

    private static final ArrayDeque<byte[]> QUEUE = new ArrayDeque<>();
    private static final int MAX_FRAMES = 3;

    private NativeLoad() {
    }

    /** Nothing to load: the calls below are Java. */
    public static void load() {
    }

    public static synchronized void nativeClearQueue() {
        QUEUE.clear();
    }

    /** Reads the framebuffer into buffer (or into a new frame when buffer is null, discarded). */
    public static void nativeGlReadPixs(int width, int height, ByteBuffer buffer) {
        ByteBuffer target = buffer != null ? buffer : ByteBuffer.allocateDirect(width * height * 4);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, target);
    }

    public static void nativeGlReadPixsToQueue(int width, int height) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        byte[] frame = new byte[width * height * 4];
        buffer.rewind();
        buffer.get(frame);
        offer(frame);
    }

    public static void nativeGlMapBufferToQueue(int width, int height, ByteBuffer mapped) {
        byte[] frame = new byte[width * height * 4];
        if (mapped != null) {
            mapped.rewind();
            mapped.get(frame, 0, Math.min(frame.length, mapped.remaining()));
        }
        offer(frame);
    }

    /** Copies the oldest queued frame into data; false when none is queued. */
    public static synchronized boolean nativeGlReadPixsFromQueue(int width, int height, byte[] data) {
        byte[] frame = QUEUE.poll();
        if (frame == null) {
            return false;
        }
        System.arraycopy(frame, 0, data, 0, Math.min(frame.length, data.length));
        return true;
    }

    public static void nativeDeleteYuv2Yuv() {
        nativeClearQueue();
    }

    private static synchronized void offer(byte[] frame) {
        if (QUEUE.size() >= MAX_FRAMES) {
            QUEUE.poll();
        }
        QUEUE.offer(frame);
    }
}
