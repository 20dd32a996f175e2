/*
 * Describes one pusher in a room (ID, nickname, avatar and accelerate URL) and carries it across
 * Android components as a Parcelable. The Parcel constructor reads the fields in the order
 * writeToParcel writes them: userID, userName, accelerateURL, userAvatar. That is not the argument
 * order of the public constructor.
 */
package com.dallalix.teldatro.tencentlive.model.live;

import android.os.Parcel;
import android.os.Parcelable;

public class PusherInfo implements Parcelable {
    /**
     * 用户ID
     */
    public String userID;
    /**
     * 用户昵称
     */
    public String userName;
    /**
     * 加速地址
     */
    public String accelerateURL;

    public String userAvatar;

    public static final Creator<PusherInfo> CREATOR = new Creator<PusherInfo>() {
        @Override
        public PusherInfo createFromParcel(Parcel in) {
            return new PusherInfo(in);
        }

        @Override
        public PusherInfo[] newArray(int size) {
            return new PusherInfo[size];
        }
    };

    public PusherInfo() {
    }

    public PusherInfo(String userID, String userName, String userAvatar, String accelerateURL) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.accelerateURL = accelerateURL;
    }

    protected PusherInfo(Parcel in) {
        userID = in.readString();
        userName = in.readString();
        accelerateURL = in.readString();
        userAvatar = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userID);
        dest.writeString(userName);
        dest.writeString(accelerateURL);
        dest.writeString(userAvatar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The hash depends on userID alone, so two instances with the same ID share a bucket whatever
     * their other fields hold. A null userID makes this throw NullPointerException.
     */
    @Override
    public int hashCode() {
        return userID.hashCode();
    }

    /**
     * Lists all four fields, in parcel order, for log output.
     */
    @Override
    public String toString() {
        return "PusherInfo{" +
                "userID='" + userID + '\'' +
                ", userName='" + userName + '\'' +
                ", accelerateURL='" + accelerateURL + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                '}';
    }
}
