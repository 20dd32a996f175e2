/*
 * Entity for one draft report kept on the device, which can also travel in a Parcel between
 * components. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, and CREATOR is how the platform rebuilds the object.
 */
package com.teldatro.dblib.database.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Entity mapped to table "SHOP_REPORT_CACHE": a draft shop report kept on the device.
 */
public class ShopReportCache implements Parcelable {

    /**
     * Nullable key, so an unsaved draft has none; writeValue below carries the null through a
     * Parcel.
     */
    private Long id;
    private String userId;
    private String title;
    private String createTime;
    private String modelJsonString; // the draft report as JSON

    public ShopReportCache(Long id, String userId, String title, String createTime, String modelJsonString) {
        this.id = id;
        this.userId = userId;
        this.title = title;
        this.createTime = createTime;
        this.modelJsonString = modelJsonString;
    }

    public ShopReportCache() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModelJsonString() {
        return this.modelJsonString;
    }

    public void setModelJsonString(String modelJsonString) {
        this.modelJsonString = modelJsonString;
    }

    /**
     * Reads must follow the order used in writeToParcel: id, userId, title, createTime,
     * modelJsonString. A new field has to go at the same place in both methods.
     */
    protected ShopReportCache(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        userId = in.readString();
        title = in.readString();
        createTime = in.readString();
        modelJsonString = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the type, so a null id comes back as null, which writeLong could not
        // carry.
        dest.writeValue(id);
        dest.writeString(userId);
        dest.writeString(title);
        dest.writeString(createTime);
        dest.writeString(modelJsonString);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors among the fields.
        return 0;
    }

    /**
     * A required public static field: the platform looks it up by this name to unparcel the class.
     */
    public static final Creator<ShopReportCache> CREATOR = new Creator<ShopReportCache>() {
        @Override
        public ShopReportCache createFromParcel(Parcel in) {
            return new ShopReportCache(in);
        }

        @Override
        public ShopReportCache[] newArray(int size) {
            return new ShopReportCache[size];
        }
    };
}
