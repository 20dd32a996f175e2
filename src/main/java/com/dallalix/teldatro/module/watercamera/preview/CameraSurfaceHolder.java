/*
 * Wraps a SurfaceView's holder for a camera preview and forwards the surface's create, change and
 * destroy events to a PreviewListener. The constructor registers for those events only when both
 * the view and the listener are given. setupSurface then configures the view and holder, and needs
 * a construction with a non-null view, since otherwise both fields stay null.
 */
package com.dallalix.teldatro.module.watercamera.preview;

import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CameraSurfaceHolder implements SurfaceHolder.Callback {
    private SurfaceHolder holder;
    private SurfaceView surfaceView;
    private PreviewListener listener;

    public SurfaceHolder getHolder() {
        return holder;
    }

    /**
     * Replacing the holder does not register this callback on the new one.
     */
    public void setHolder(SurfaceHolder holder) {
        this.holder = holder;
    }

    public CameraSurfaceHolder(SurfaceView surfaceView, PreviewListener listener) {
        if (surfaceView != null) {
            holder = surfaceView.getHolder();
            this.surfaceView = surfaceView;
            // surface callbacks are only registered when someone listens for them
            if (listener != null) {
                holder.addCallback(this);
                this.listener = listener;
            }
        }
    }

    public void setupSurface() {
        surfaceView.setFocusable(true);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.setKeepScreenOn(true);
        holder.setFormat(PixelFormat.TRANSPARENT);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (listener != null) {
            listener.onCreated();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (listener != null) {
            listener.onChanged();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (listener != null) {
            listener.onDestroyed();
        }
    }

    public interface PreviewListener {
        void onCreated();
        void onChanged();
        void onDestroyed();
    }
}
