package com.tencent.ilivefilter.egl;

/** Stand-in for the iLive filter's EglConfig (vendor SDK, not served): frame size and YUV layout. */
public class EglConfig {

    public int width;
    public int height;
    /** NV21 or YV12 input. */
    public int yuvFormat;

    public EglConfig(int width, int height, int yuvFormat) {
        this.width = width;
        this.height = height;
        this.yuvFormat = yuvFormat;
    }
}
