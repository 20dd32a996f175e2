/*
 * Holds an id, name, description, state, invalid flag, validity date text and a User, and lets
 * Android pass them between components as a Parcelable. writeToParcel and the CREATOR's
 * createFromParcel form a pair: the reader must pull values in exactly the order they were
 * written, ints and strings first and the User last. The User goes through Java serialization
 * rather than Parcelable, so User has to be Serializable for this to compile.
 */
package com.dallalix.teldatro.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckingCenterData implements Parcelable {
    private int id;
    private User checkerDo;
    private String description;
    private int isInvalid;
    private String name;
    private int state;
    private String validDateStr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The accessors are named getUser and setUser, while the field they read and write is
     * checkerDo.
     */
    public User getUser() {
        return checkerDo;
    }

    public void setUser(User checkerDo) {
        this.checkerDo = checkerDo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIsInvalid() {
        return isInvalid;
    }

    public void setIsInvalid(int isInvalid) {
        this.isInvalid = isInvalid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getValidDateStr() {
        return validDateStr;
    }

    public void setValidDateStr(String validDateStr) {
        this.validDateStr = validDateStr;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no special content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.description);
        dest.writeInt(this.isInvalid);
        dest.writeString(this.name);
        dest.writeInt(this.state);
        dest.writeString(this.validDateStr);
        // Written last so that the final readSerializable in createFromParcel lines up with it.
        // Adding a field means inserting its write and its read at the same position in both
        // methods.
        dest.writeSerializable(this.checkerDo);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel, so renaming it breaks unparceling.
     */
    public static final Creator<CheckingCenterData> CREATOR = new Creator<CheckingCenterData>() {
        @Override
        public CheckingCenterData createFromParcel(Parcel source) {
            CheckingCenterData data = new CheckingCenterData();
            // read in the same order as writeToParcel writes
            data.id = source.readInt();
            data.description = source.readString();
            data.isInvalid = source.readInt();
            data.name = source.readString();
            data.state = source.readInt();
            data.validDateStr = source.readString();
            data.checkerDo = (User) source.readSerializable();
            return data;
        }

        @Override
        public CheckingCenterData[] newArray(int size) {
            // Array factory that Parcel uses for typed arrays. Every slot starts as null.
            return new CheckingCenterData[size];
        }
    };
}
