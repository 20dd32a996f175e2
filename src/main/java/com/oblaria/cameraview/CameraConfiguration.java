/*
 * Holds camera capture settings as a mutable bean and lets Android pass them between components by
 * flattening them into a Parcel. Getters and setters read and write plain fields, and only
 * setOutputPath filters its input. writeToParcel and the Parcel constructor must handle fields in
 * the same order, and CREATOR rebuilds instances through that constructor. Context is never
 * written to the parcel, so a rebuilt copy has a null context until setContext is called.
 */
package com.oblaria.cameraview;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.oblaria.cameraview.util.FileUtils;

public class CameraConfiguration implements Parcelable {
    /**
     * Not parcelled, so it is lost in any copy made through CREATOR.
     */
    private Context context;

    private boolean autoFocus = true;
    /**
     * Defaults to 10000 and is written to the parcel as a long right after autoFocus.
     */
    private long timeout = 10000;
    private boolean exposureLock = true;
    private boolean zoomEnabled = true;
    private boolean gridEnabled = true;
    private boolean vibrateEnabled = true;
    private String outputPath;
    private String fileName;
    private boolean recording = false;
    private boolean muted = false;
    /**
     * Has no initializer, so it starts at 0 on a new instance.
     */
    private long delay;
    private boolean mirror = false;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean getAutoFocus() {
        return autoFocus;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public boolean getExposureLock() {
        return exposureLock;
    }

    public void setExposureLock(boolean exposureLock) {
        this.exposureLock = exposureLock;
    }

    public boolean getZoomEnabled() {
        return zoomEnabled;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public boolean getGridEnabled() {
        return gridEnabled;
    }

    public void setGridEnabled(boolean gridEnabled) {
        this.gridEnabled = gridEnabled;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        // Rejected paths leave the previous value in place
        if (!FileUtils.isEmpty(outputPath)) {
            this.outputPath = outputPath;
        }
    }

    public boolean getVibrateEnabled() {
        return vibrateEnabled;
    }

    public void setVibrateEnabled(boolean vibrateEnabled) {
        this.vibrateEnabled = vibrateEnabled;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Unlike setOutputPath, this stores any value unchecked, including null.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean getRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public boolean getMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public boolean getMirror() {
        return mirror;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as a single byte, 1 or 0, and read back as true for any nonzero
        // byte.
        dest.writeByte(this.autoFocus ? (byte) 1 : (byte) 0);
        dest.writeLong(this.timeout);
        // Delay is written straight after timeout even though the two fields are declared apart,
        // so the reader must keep that order.
        dest.writeLong(this.delay);
        dest.writeByte(this.exposureLock ? (byte) 1 : (byte) 0);
        dest.writeByte(this.zoomEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.gridEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.vibrateEnabled ? (byte) 1 : (byte) 0);
        // writeString and readString handle null, so an unset path or file name comes back as
        // null.
        dest.writeString(this.outputPath);
        dest.writeString(this.fileName);
        dest.writeByte(this.recording ? (byte) 1 : (byte) 0);
        dest.writeByte(this.muted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mirror ? (byte) 1 : (byte) 0);
    }

    public CameraConfiguration() {
    }

    /**
     * Reads must mirror writeToParcel exactly. If timeout and delay were swapped here, both being
     * longs, a timeout of 10000 and a delay of 0 would come back as timeout 0 and delay 10000 with
     * no error.
     */
    protected CameraConfiguration(Parcel in) {
        this.autoFocus = in.readByte() != 0;
        this.timeout = in.readLong();
        this.delay = in.readLong();
        this.exposureLock = in.readByte() != 0;
        this.zoomEnabled = in.readByte() != 0;
        this.gridEnabled = in.readByte() != 0;
        this.vibrateEnabled = in.readByte() != 0;
        this.outputPath = in.readString();
        this.fileName = in.readString();
        this.recording = in.readByte() != 0;
        this.muted = in.readByte() != 0;
        this.mirror = in.readByte() != 0;
    }

    /**
     * Parcelable needs this static field to rebuild instances, and it delegates to the Parcel
     * constructor.
     */
    public static final Creator<CameraConfiguration> CREATOR = new Creator<CameraConfiguration>() {
        @Override
        public CameraConfiguration createFromParcel(Parcel source) {
            return new CameraConfiguration(source);
        }

        @Override
        public CameraConfiguration[] newArray(int size) {
            return new CameraConfiguration[size];
        }
    };
}
