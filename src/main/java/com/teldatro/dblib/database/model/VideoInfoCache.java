/*
 * Carries the metadata of one downloaded video as a mutable bean that can also be flattened into
 * an Android Parcel. The fields cover file location, thumbnail, resolution, size, duration, owning
 * user, department, device, channel, several timestamps and a state code. The all-fields
 * constructor sets every value at once, while the empty one leaves strings null and numbers zero
 * for the setters to fill. The Parcel constructor and writeToParcel move every field in one fixed
 * order, and CREATOR lets the platform rebuild single instances and arrays on the receiving side.
 * No getter or setter validates or transforms its value.
 */
package com.teldatro.dblib.database.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Entity mapped to table "VIDEO_INFO_CACHE": a video downloaded from a device.
 */
public class VideoInfoCache implements Parcelable {

    /**
     * Boxed Long, unlike every other number here, so it can be null. The parcel code uses
     * writeValue and readValue for it so that a null id survives the round trip.
     */
    private Long id;
    private int videoId; // MediaStore id
    private String name;
    private String path;
    private String picUrl;
    private String resolution;
    private long size;
    private long duration;
    private String startTime;
    private long alongTime;
    private String userId;
    private String depId;
    private String depName;
    private String deviceId;
    private String deviceName;
    private String channel;
    private long date;
    private long downloadTime;
    /**
     * Because an int defaults to 0, an instance made with the empty constructor already reads as
     * state 0 until setState changes it.
     */
    private int state; // 0 = downloaded
    private String args1; // file size

    /**
     * Takes all twenty fields in declaration order. Many neighbouring arguments share a type
     * (long, long or String, String), so swapped arguments compile silently; callers must match
     * this order exactly.
     */
    public VideoInfoCache(Long id, int videoId, String name, String path, String picUrl, String resolution, long size, long duration, String startTime, long alongTime, String userId, String depId, String depName, String deviceId, String deviceName, String channel, long date, long downloadTime, int state, String args1) {
        this.id = id;
        this.videoId = videoId;
        this.name = name;
        this.path = path;
        this.picUrl = picUrl;
        this.resolution = resolution;
        this.size = size;
        this.duration = duration;
        this.startTime = startTime;
        this.alongTime = alongTime;
        this.userId = userId;
        this.depId = depId;
        this.depName = depName;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.channel = channel;
        this.date = date;
        this.downloadTime = downloadTime;
        this.state = state;
        this.args1 = args1;
    }

    public VideoInfoCache() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getVideoId() {
        return this.videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getResolution() {
        return this.resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public long getAlongTime() {
        return this.alongTime;
    }

    public void setAlongTime(long alongTime) {
        this.alongTime = alongTime;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDepId() {
        return this.depId;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    public String getDepName() {
        return this.depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getChannel() {
        return this.channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public long getDate() {
        return this.date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getDownloadTime() {
        return this.downloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getArgs1() {
        return this.args1;
    }

    public void setArgs1(String args1) {
        this.args1 = args1;
    }

    /* Parcelable: the download request hands the entity to DownloadVideoService in an Intent. */

    protected VideoInfoCache(Parcel in) {
        // Reads the fields in exactly the order writeToParcel writes them. A Parcel carries no
        // field names, so adding, removing or reordering a field on one side only shifts every
        // later value. readValue pairs with writeValue and yields null when the id was written as
        // null.
        id = (Long) in.readValue(Long.class.getClassLoader());
        videoId = in.readInt();
        name = in.readString();
        path = in.readString();
        picUrl = in.readString();
        resolution = in.readString();
        size = in.readLong();
        duration = in.readLong();
        startTime = in.readString();
        alongTime = in.readLong();
        userId = in.readString();
        depId = in.readString();
        depName = in.readString();
        deviceId = in.readString();
        deviceName = in.readString();
        channel = in.readString();
        date = in.readLong();
        downloadTime = in.readLong();
        state = in.readInt();
        args1 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag before the value, which is what allows a null id. The
        // writeInt and writeLong calls below cannot carry null, while writeString accepts a null
        // string and readString returns it as null.
        dest.writeValue(id);
        dest.writeInt(videoId);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(picUrl);
        dest.writeString(resolution);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeString(startTime);
        dest.writeLong(alongTime);
        dest.writeString(userId);
        dest.writeString(depId);
        dest.writeString(depName);
        dest.writeString(deviceId);
        dest.writeString(deviceName);
        dest.writeString(channel);
        dest.writeLong(date);
        dest.writeLong(downloadTime);
        dest.writeInt(state);
        dest.writeString(args1);
    }

    @Override
    public int describeContents() {
        // 0 means the flattened data holds no file descriptors; only numbers and strings are
        // written.
        return 0;
    }

    /**
     * The Parcelable contract requires this field. The platform looks it up by name to rebuild
     * objects, so it must stay public, static and named CREATOR.
     */
    public static final Creator<VideoInfoCache> CREATOR = new Creator<VideoInfoCache>() {
        @Override
        public VideoInfoCache createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which keeps reading in step with writeToParcel.
            return new VideoInfoCache(in);
        }

        @Override
        public VideoInfoCache[] newArray(int size) {
            // Returns an array of nulls of the requested length for the platform to fill.
            return new VideoInfoCache[size];
        }
    };
}
