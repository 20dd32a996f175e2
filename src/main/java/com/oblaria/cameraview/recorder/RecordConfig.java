/*
 * Mutable settings read by VideoRecorder. getOutputPath joins the directory and file name into the
 * .mp4 path, and the preview size tells the NV21 conversion where the luma plane ends. The video
 * size, frame rate and bit rate configure the H.264 encoder.
 */
package com.oblaria.cameraview.recorder;

/**
 * Where and how VideoRecorder writes a clip: outputDir + fileName + ".mp4", the preview frame
 * size it is fed, the encoded size, frame rate and bit rate.
 */
public class RecordConfig {

    private String outputDir;
    private String fileName;
    private int previewWidth;
    private int previewHeight;
    private int videoWidth;
    private int videoHeight;
    /**
     * Defaults that apply unless they are set: 25 frames per second and 1,600,000 bits per second.
     */
    private int frameRate = 25;
    private int bitRate = 1600000;

    public String getOutputDir() {
        return outputDir;
    }

    public void setOutputDir(String outputDir) {
        this.outputDir = outputDir;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public void setPreviewWidth(int previewWidth) {
        this.previewWidth = previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public void setPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(long bitRate) {
        // Stored as an int, the type that MediaFormat's bit-rate key takes.
        this.bitRate = (int) bitRate;
    }

    public String getOutputPath() {
        // A null or empty directory leaves just the file name plus ".mp4".
        String dir = outputDir == null ? "" : outputDir;
        if (dir.length() > 0 && !dir.endsWith("/")) {
            // A separator is added only when it is missing: both "/sdcard/v" and "/sdcard/v/" give
            // "/sdcard/v/clip.mp4" for the file name clip.
            dir = dir + "/";
        }
        return dir + fileName + ".mp4";
    }
}
