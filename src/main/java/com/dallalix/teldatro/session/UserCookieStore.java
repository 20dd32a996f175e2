/*
 * Stores the logged-in User as encrypted JSON and reads it back. Reads try the PreferenceCache
 * entry CookiesKey first and fall back to a cookie file on external storage. saveUser writes only
 * to the cache, while clearUser removes both. The file path lives in a static field that
 * getInstance recomputes on every call, and the private constructor guarantees the path is set
 * before any instance method runs.
 */
package com.dallalix.teldatro.session;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dallalix.teldatro.model.User;
import com.teldatro.framework.cache.PreferenceCache;
import com.teldatro.framework.utils.CryptoUtils;
import com.teldatro.framework.utils.FileUtils;

import java.io.File;

public class UserCookieStore implements UserStore {
    private static UserCookieStore instance;
    private static String cookiePath;
    private static final String COOKIE_FILE_NAME = "Teldatro.cookies.store";

    private UserCookieStore() {
    }

    /**
     * The singleton is created lazily on the first call. The path is rebuilt from a directory
     * constant on each call, so the file name is never appended twice.
     */
    public static UserCookieStore getInstance(Context context) {
        if (instance == null) {
            instance = new UserCookieStore();
        }
        // picks the storage root for this build's application id
        switch ("com.dallalix.teldatro.taiji") {
            case "com.dallalix.teldatro":
                cookiePath = AppConstants.StoragePaths.APP_DATA_DIR;
                break;
            case "com.dallalix.ovoparklbx":
                cookiePath = AppConstants.StoragePaths.APP_DATA_S_DIR;
                break;
            case "com.dallalix.teldatro.laiyifen":
                cookiePath = AppConstants.StoragePaths.APP_DATA_L_DIR;
                break;
            case "com.dallalix.ovoparkzyy":
                cookiePath = AppConstants.StoragePaths.APP_DATA_Z_DIR;
                break;
            case "com.dallalix.teldatro.trendy":
                cookiePath = AppConstants.StoragePaths.APP_DATA_H_DIR;
                break;
            case "com.dallalix.teldatro.cultural":
                cookiePath = AppConstants.StoragePaths.APP_DATA_WHG_DIR;
                break;
            case "com.dallalix.teldatro.mannings":
                cookiePath = AppConstants.StoragePaths.APP_DATA_WN_DIR;
                break;
            case "com.dallalix.teldatro.taiji":
                cookiePath = AppConstants.StoragePaths.APP_DATA_TJ_DIR;
                break;
            case "com.dallalix.teldatro.rise":
                cookiePath = AppConstants.StoragePaths.APP_DATA_RISE_DIR;
                break;
            default:
                cookiePath = AppConstants.StoragePaths.DATA_DIR;
                break;
        }
        cookiePath = cookiePath + FileUtils.toFileName(COOKIE_FILE_NAME);
        return instance;
    }

    @Override
    public User getUser(Context context) {
        if (context == null) {
            return null;
        }
        User model = null;
        PreferenceCache preferenceCache = PreferenceCache.get(context, "TeldatroCache");
        if (preferenceCache != null) {
            String cookies_key = preferenceCache.getAsString("CookiesKey");
            if (!TextUtils.isEmpty(cookies_key)) {
                // The same fixed key string encrypts in saveUser and decrypts here and in
                // getUserJson. Changing it in one place means stored users no longer decrypt.
                String source = CryptoUtils.decrypt(cookies_key, "CHANGEME");
                if (source != null) {
                    model = JSON.parseObject(source, User.class);
                }
            }
        }
        // The file is read only when the cache gave no user and external storage is mounted.
        // Otherwise null is returned, which SessionHelper treats as logged out.
        if (model == null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String cookie = FileUtils.readFile(new File(cookiePath));
            if (!TextUtils.isEmpty(cookie)) {
                model = JSON.parseObject(CryptoUtils.decrypt(cookie, "CHANGEME"), User.class);
            }
        }
        return model;
    }

    @Override
    public String getUserJson(Context context) {
        if (context == null) {
            return null;
        }
        PreferenceCache preferenceCache = PreferenceCache.get(context, "TeldatroCache");
        if (preferenceCache != null) {
            String cookies_key = preferenceCache.getAsString("CookiesKey");
            if (!TextUtils.isEmpty(cookies_key)) {
                String source = CryptoUtils.decrypt(cookies_key, "CHANGEME");
                if (source != null) {
                    return source;
                }
            }
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String cookie = FileUtils.readFile(new File(cookiePath));
            if (!TextUtils.isEmpty(cookie)) {
                return CryptoUtils.decrypt(cookie, "CHANGEME");
            }
        }
        // Unlike getUser, this returns an empty string rather than null when nothing is stored; it
        // returns null only for a null context.
        return "";
    }

    @Override
    public void saveUser(Context context, User user) {
        // A null user or context, or JSON that serializes to empty, leaves the stored value
        // unchanged.
        if (user == null || context == null) {
            return;
        }
        String cookies_value = JSON.toJSONString(user);
        if (TextUtils.isEmpty(cookies_value))
            return;
        String cookies_key = CryptoUtils.encrypt(cookies_value, "CHANGEME");
        // Only the preference cache is written; the external cookie file is never created or
        // updated here.
        PreferenceCache.get(context, "TeldatroCache").put("CookiesKey", cookies_key);
    }

    @Override
    public void clearUser(Context context) {
        if (context == null) {
            return;
        }
        PreferenceCache.get(context, "TeldatroCache").remove("CookiesKey");
        // The file is deleted only while external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FileUtils.deleteFile(new File(cookiePath));
        }
    }

}
