/*
 * Carries one user's login details, plus an app ID and account type, and passes them between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must stay in step,
 * and CREATOR ties them together for the platform.
 */
package com.dallalix.teldatro.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 应用场景的用户信息
 */
public class LoginInfo implements Parcelable {

    /**
     * Written to and read from the Parcel after the string fields.
     */
    public long sdkAppID;
    public String accType;

    public String userID;
    public String userName;
    public String userAvatar;
    public String userSig;

    public LoginInfo() {
    }

    /**
     * Takes the app ID as an int and widens it into the long field, so this path can only supply
     * values within int range.
     */
    public LoginInfo(int sdkAppId, String accType, String userID, String userName, String userAvatar, String userSig) {
        this.sdkAppID = sdkAppId;
        this.accType = accType;
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.userSig = userSig;
    }

    /**
     * The read order must match writeToParcel exactly: userID, userName, userAvatar, accType,
     * userSig, sdkAppID. Reordering either side corrupts the fields.
     */
    protected LoginInfo(Parcel in) {
        userID = in.readString();
        userName = in.readString();
        userAvatar = in.readString();
        accType = in.readString();
        userSig = in.readString();
        sdkAppID = in.readLong();
    }

    /**
     * Returns 0 because only strings and a long are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userID);
        dest.writeString(userName);
        dest.writeString(userAvatar);
        dest.writeString(accType);
        dest.writeString(userSig);
        dest.writeLong(sdkAppID);
    }

    /**
     * Required by the Parcelable contract. createFromParcel delegates to the Parcel constructor,
     * and newArray returns an array of nulls of the given size.
     */
    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel in) {
            return new LoginInfo(in);
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };

}
