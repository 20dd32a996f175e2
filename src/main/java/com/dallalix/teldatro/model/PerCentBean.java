/*
 * Holds a status code and two long progress values. No ratio is computed here, so callers do the
 * division themselves.
 */
package com.dallalix.teldatro.model;

/**
 * 包含当前压缩完成度 与 总完成度的model
 */
public class PerCentBean {

    public int code;
    public long currentProgress;
    public long totalProgress;

    public PerCentBean(int code, long currentProgress, long totalProgress) {
        this.code = code;
        this.currentProgress = currentProgress;
        this.totalProgress = totalProgress;
    }
}
