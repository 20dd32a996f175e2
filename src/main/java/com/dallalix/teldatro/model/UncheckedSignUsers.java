/*
 * Flattens an audit candidate (id, showName, phone and fromUserName) into a Parcel and rebuilds it
 * through CREATOR, so the whole object can travel inside an Intent.
 */
package com.dallalix.teldatro.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A user waiting for audit; passed to UserAuditActivity as a Parcelable extra. */
public class UncheckedSignUsers implements Parcelable {
    /**
     * id has no setter, so only CREATOR assigns it, and an instance built with new keeps a null
     * id.
     */
    private String id;
    private String showName;
    private String phone;
    private String fromUserName;

    public String getId() {
        return id;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is showName, phone, fromUserName, id, and createFromParcel reads in
        // exactly that order; changing one side without the other puts values into the wrong
        // fields.
        dest.writeString(showName);
        dest.writeString(phone);
        dest.writeString(fromUserName);
        dest.writeString(id);
    }

    public static final Creator<UncheckedSignUsers> CREATOR = new Creator<UncheckedSignUsers>() {
        @Override
        public UncheckedSignUsers createFromParcel(Parcel source) {
            UncheckedSignUsers user = new UncheckedSignUsers();
            user.setShowName(source.readString());
            user.setPhone(source.readString());
            user.setFromUserName(source.readString());
            user.id = source.readString();
            return user;
        }

        @Override
        public UncheckedSignUsers[] newArray(int size) {
            return new UncheckedSignUsers[size];
        }
    };
}
