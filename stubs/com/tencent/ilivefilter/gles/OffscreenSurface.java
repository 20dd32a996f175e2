package com.tencent.ilivefilter.gles;

import android.opengl.EGL14;
import android.opengl.EGLSurface;

/**
 * Stand-in for the iLive filter's offscreen (pbuffer) surface (vendor SDK, not served): a pbuffer
 * of the size on the EGL core, made current for drawing.
 */
public class OffscreenSurface {

    private final EglSurface core;
    private EGLSurface surface = EGL14.EGL_NO_SURFACE;

    public OffscreenSurface(EglSurface core, int width, int height, boolean releaseCore) {
        this.core = core;
        if (core.config != null) {
            int[] attribs = {EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE};
            EGLSurface created = EGL14.eglCreatePbufferSurface(core.display, core.config, attribs, 0);
            if (created != null) {
                surface = created;
            }
        }
    }

    public boolean makeCurrent() {
        return surface != EGL14.EGL_NO_SURFACE
                && EGL14.eglMakeCurrent(core.display, surface, surface, core.context);
    }

    public void release() {
        if (surface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglDestroySurface(core.display, surface);
        }
        surface = EGL14.EGL_NO_SURFACE;
    }
}
