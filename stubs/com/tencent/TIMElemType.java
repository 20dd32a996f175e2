// Stand-in for the Tencent IM SDK v2/v3 (not served; remote IM service): kind of message element.
package com.tencent;

public enum TIMElemType {
    Invalid, Text, Image, Sound, Custom, File, GroupTips, Face, Location, GroupSystem, SNSTips, ProfileTips, Video
}
