package com.dallalix.teldatro.helper;

import android.content.Context;

import com.dallalix.teldatro.util.DeviceUtils;
import com.dallalix.teldatro.util.StringUtils;

import java.util.TimeZone;

public class DeviceInfoHelper {

    private static String appVersion;
    private static String deviceId;
    private static String platform;
    private static String timeZone;
    private static volatile DeviceInfoHelper instance = null;

    private DeviceInfoHelper(){
    }

    public static DeviceInfoHelper getInstance() {
        synchronized (DeviceInfoHelper.class){
            if(instance == null){
                instance = new DeviceInfoHelper();
            }
        }
        return instance;
    }

    public String getTimeZone() {
        return DeviceInfoHelper.timeZone;
    }

    public void setTimeZone(String timeZone) {
        DeviceInfoHelper.timeZone = timeZone;
    }

    public String getPlatform() {
        return DeviceInfoHelper.platform;
    }

    public void setPlatform(String platform) {
        DeviceInfoHelper.platform = platform;
    }

    public String getAppVersion() {
        return DeviceInfoHelper.appVersion;
    }

    public void setAppVersion(String appVersion) {
        DeviceInfoHelper.appVersion = appVersion;
    }

    public static String getDeviceId() {
        return DeviceInfoHelper.deviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceInfoHelper.deviceId = deviceId;
    }

    /** The context init(Context) was given; getLang and init() use it. */
    private static Context appContext;

    /**
     * init(Context) again with the context it was last given; nothing before the first init(Context).
     */
    public static void init() {
        if (appContext != null) {
            init(appContext);
        }
    }

    /**
     * The app's language code (from the language setting), sent with every request.
     */
    public String getLang() {
        return com.dallalix.teldatro.util.LocaleHelper.getLanguageCode(appContext);
    }

    public String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static void init(Context context){
        appContext = context;
        appVersion = "3.22.02.01_release";
        deviceId = DeviceUtils.getDeviceId(context);
        platform = "Android";
        timeZone = getTimeZoneName();
    }

    public static String getUserAgent(){
        String userAgent = " " + StringUtils.removeWhitespace(platform) + " " + StringUtils.removeWhitespace(appVersion) + " " + StringUtils.removeWhitespace(deviceId) + " " + StringUtils.removeWhitespace(timeZone);
        return escapeUnicode(userAgent);
    }


    /**
     * Escapes characters outside printable ASCII into their unicode literals. (i.e. \t as \\u0009)
     */
    private static String escapeUnicode(String str){
        StringBuilder builder = new StringBuilder();

        int length = str.length();
        for (int i = 0; i < length; i++) {
            char c = str.charAt(i);
            // handle unicode
            if (c > 0x1f && c < 0x7f) {
                builder.append(c);
            } else {
                builder.append(String.format("\\u%04x", (int) c));
            }
        }
        return builder.toString();
    }

    private static String getTimeZoneName(){
        TimeZone tz = TimeZone.getDefault();
        return tz.getDisplayName(false, TimeZone.SHORT);
    }

}
