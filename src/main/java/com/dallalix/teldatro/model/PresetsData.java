/*
 * Holds one preset, an int id and status plus name, standard URL and description text, and passes
 * them through a Parcel. writeToParcel and CREATOR.createFromParcel use the same order: id,
 * status, preName, standardUrl, description.
 */
package com.dallalix.teldatro.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PresetsData implements Parcelable {


    /**
     * "id": 92,
     * "preName": "一号预置位",
     * "status": 1,
     * "description": "内容"
     */
    private int id;
    private String preName;
    /**
     * Has no key in the sample above, but is still written to and read from the parcel.
     */
    private String standardUrl;
    private int status;
    private String description;

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getPreName() {
        return preName;
    }

    public int getStatus() {
        return status;
    }

    public String getStandardUrl() {
        return standardUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPreName(String preName) {
        this.preName = preName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStandardUrl(String standardUrl) {
        this.standardUrl = standardUrl;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(status);
        dest.writeString(preName);
        dest.writeString(standardUrl);
        dest.writeString(description);
    }

    public static final Creator<PresetsData> CREATOR = new Creator<PresetsData>() {
        @Override
        public PresetsData[] newArray(int size) {
            return new PresetsData[size];
        }

        @Override
        public PresetsData createFromParcel(Parcel in) {
            // Builds the object through the implicit no-argument constructor and sets the private
            // fields directly, which this nested class may do. Reading the ints first and then the
            // three strings mirrors the write side, so any change to one order must also be made
            // to the other, or values land in the wrong fields.
            PresetsData data = new PresetsData();
            data.id = in.readInt();
            data.status = in.readInt();
            data.preName = in.readString();
            data.standardUrl = in.readString();
            data.description = in.readString();
            return data;
        }
    };
}
