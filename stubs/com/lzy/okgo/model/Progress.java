/*
 * A mutable record of one download; status holds one of the NONE to FINISH constants and totalSize
 * starts at -1.
 */
package com.lzy.okgo.model;

import java.io.Serializable;

/** Stand-in for lzy OkGo's Progress (not served): the state of one download. */
public class Progress implements Serializable {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String folder;
    public String filePath;
    public String fileName;
    /** Done part, 0..1. */
    public float fraction;
    public long totalSize = -1;
    public long currentSize;
    /** Bytes per second. */
    public transient long speed;
    public int status = NONE;
    public int priority;
    public long date = System.currentTimeMillis();
    public transient Throwable exception;
}
