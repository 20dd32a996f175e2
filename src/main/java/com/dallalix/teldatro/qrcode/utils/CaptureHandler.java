/*
 * Drives scanning by passing single frames between the main thread and a HandlerThread: the
 * main-thread handler requests a frame, CameraManager posts it to the decode handler, and the
 * decode thread rotates and decodes it and posts the answer back. On the main thread the answer
 * either goes to the activity as text or triggers a request for another frame, so only one frame
 * is in flight at a time. The running flag, set at construction and cleared by quitSynchronously,
 * ends the loop.
 */
package com.dallalix.teldatro.qrcode.utils;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.qrcode.CaptureActivity;
import com.dallalix.teldatro.qrcode.camera.CameraManager;
import com.dtr.zbar.build.ZBarDecoder;

/**
 * Runs the scan loop of CaptureActivity on the main thread: starts the preview, sends each frame
 * to a decode thread, and hands a decoded text to the activity; an undecodable frame asks for
 * the next one. R.id.restart_preview starts scanning again after a result.
 */
public class CaptureHandler extends Handler {

    /**
     * The what code for decode-thread messages; main-thread messages use R.id values instead.
     */
    private static final int DECODE = 1;

    private final CaptureActivity activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private boolean running;

    public CaptureHandler(CaptureActivity activity, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        decodeThread = new HandlerThread("qrcode-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        // Construction starts the loop, so the camera must already be open; if it isn't, the
        // preview doesn't start and no frame ever comes.
        running = true;
        cameraManager.startPreview();
        requestNextFrame();
    }

    @Override
    public void handleMessage(Message msg) {
        // After a result no new frame is requested, so the activity sends restart_preview to scan
        // again.
        if (msg.what == R.id.restart_preview) {
            requestNextFrame();
        }
    }

    private void requestNextFrame() {
        if (running) {
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    /**
     * Turns the landscape NV21 frame upright (portrait, as the crop rect is measured), decodes the
     * luminance inside the crop rect and answers on the main thread.
     */
    private void decode(byte[] data, int width, int height) {
        // Only the Y plane, the first width*height bytes of NV21, is copied; the chroma bytes are
        // dropped because decoding reads luminance only.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Rotates 90 degrees clockwise: source (x, y) lands at row x, column height-1-y of
                // an image height pixels wide. With width 4 and height 2, pixel (0,0) goes to
                // index 1 and (3,1) to index 6.
                rotated[x * height + height - y - 1] = data[y * width + x];
            }
        }
        ZBarDecoder decoder = new ZBarDecoder();
        Rect crop = activity.getCropRect();
        final String result;
        if (crop != null && crop.width() > 0 && crop.height() > 0) {
            // After rotation the image is height wide and width tall, which is why the dimensions
            // are swapped in both decode calls.
            result = decoder.decodeCrop(rotated, height, width, crop.left, crop.top, crop.width(), crop.height());
        } else {
            result = decoder.decodeRaw(rotated, height, width);
        }
        // Posting back keeps the activity call and requestNextFrame on the main thread.
        post(new Runnable() {
            @Override
            public void run() {
                // An answer that arrives after quitSynchronously is dropped.
                if (!running) {
                    return;
                }
                if (result != null && result.length() > 0) {
                    activity.handleDecodeResult(result);
                } else {
                    requestNextFrame();
                }
            }
        });
    }

    /** Stops the preview and the decode thread; waits for the thread to end. */
    public void quitSynchronously() {
        // Cleared first so that a decode posting back in the meantime finds the loop stopped.
        running = false;
        cameraManager.stopPreview();
        decodeThread.quit();
        try {
            // Waits at most half a second; a decode still running after that finishes on its own,
            // and the running check drops its answer.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller.
            Thread.currentThread().interrupt();
        }
        // Drops any answers the decode thread posted before it ended.
        removeCallbacksAndMessages(null);
    }
}
