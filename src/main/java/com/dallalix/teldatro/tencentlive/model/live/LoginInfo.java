/*
 * Holds one user's login data for the live room and lets Android carry it between components as a
 * Parcelable. The Parcel constructor, reached through CREATOR, reads the fields in the same order
 * that writeToParcel writes them. Because of that, both methods must be changed together.
 */
package com.dallalix.teldatro.tencentlive.model.live;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginInfo implements Parcelable {
    /**
     * Written to and read from the parcel after the string fields.
     */
    public long        sdkAppID;
    public String      accType;
    public String      userID;
    public String      userName;
    public String      userAvatar;
    public String      userSig;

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

    public LoginInfo() {
    }


    /**
     * The int app ID is widened into the long field. The argument order, with accType ahead of the
     * user fields, differs from the order the parcel uses.
     */
    public LoginInfo(int sdkAppID, String accType, String userID, String userName, String userAvatar,String userSig) {
        this.sdkAppID = sdkAppID;
        this.accType = accType;
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.userSig = userSig;
    }

    /**
     * Read order must match writeToParcel exactly: userID, userName, userAvatar, accType, userSig,
     * sdkAppID.
     */
    protected LoginInfo(Parcel in) {
        userID = in.readString();
        userName = in.readString();
        userAvatar = in.readString();
        accType = in.readString();
        userSig = in.readString();
        sdkAppID = in.readLong();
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

    @Override
    public int describeContents() {
        // Returns 0 because only strings and a long are written, with no file descriptors.
        return 0;
    }
}
