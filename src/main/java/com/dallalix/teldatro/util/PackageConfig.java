/*
 * Per-build lookup tables keyed by Android application id, giving channel codes, push keys, Xiaomi
 * app ids, a channel index, a token, a package category and social-sharing registrations. The
 * channel code, push key, Xiaomi id and category lookups take the package name as an argument,
 * while the channel index, app type, token and social setup read BuildConfig.APPLICATION_ID and so
 * always answer for the running build. Unlisted ids fall back differently per table: 101, "", 0,
 * the base token, or -1. The social setup also changes the shared ApiEndpoints base URL for two
 * builds.
 */
package com.dallalix.teldatro.util;

import com.dallalix.teldatro.BuildConfig;
import com.dallalix.teldatro.response.ApiEndpoints;
import com.umeng.socialize.PlatformConfig;

public class PackageConfig {
    /**
     * Channel codes run from 101 to 107; 101 is both the base package's code and the fallback for
     * every unlisted id.
     */
    private static final int CODE_DEFAULT = 101;
    private static final int CODE_102 = 102;
    private static final int CODE_103 = 103;
    private static final int CODE_104 = 104;
    private static final int CODE_105 = 105;
    private static final int CODE_106 = 106;
    private static final int CODE_107 = 107;

    /**
     * Unlike the other lookups this never yields a blank value: any id not listed, the base
     * package included, falls through to 101. "com.dallalix.ovoparkzyy" and
     * "com.dallalix.teldatro.mannings" therefore get 101 here even though they have their own push
     * keys.
     */
    public static int getChannelCode(String packageName) {
        int channel;
        switch (packageName) {
            case "com.dallalix.ovoparklbx":
                channel = CODE_104;
                break;
            case "com.dallalix.teldatro.laiyifen":
                channel = CODE_102;
                break;
            case "com.dallalix.teldatro.chenghejing":
                channel = CODE_106;
                break;
            case "com.dallalix.teldatro.trendy":
                channel = CODE_107;
                break;
            case "com.dallalix.teldatro.taiji":
                channel = CODE_103;
                break;
            case "com.dallalix.teldatro.rise":
                channel = CODE_105;
                break;
            case "com.dallalix.teldatro":
            default:
                channel = CODE_DEFAULT;
                break;
        }

        return channel;
    }

    /**
     * Returns an empty string for ids with no entry, such as "com.dallalix.teldatro.chenghejing", so
     * callers must treat "" as "no push key" rather than a usable key.
     */
    public static String getPushAppKey(String packageName) {
        String result = "";
        switch (packageName) {
            case "com.dallalix.teldatro":
                result = "YOUR_PUSH_APP_KEY_1";
                break;
            case "com.dallalix.ovoparklbx":
                result = "YOUR_PUSH_APP_KEY_2";
                break;
            case "com.dallalix.teldatro.laiyifen":
                result = "YOUR_PUSH_APP_KEY_3";
                break;
            case "com.dallalix.ovoparkzyy":
                result = "YOUR_PUSH_APP_KEY_4";
                break;
            case "com.dallalix.teldatro.trendy":
                result = "YOUR_PUSH_APP_KEY_5";
                break;
            case "com.dallalix.teldatro.mannings":
                result = "YOUR_PUSH_APP_KEY_6";
                break;
            case "com.dallalix.teldatro.taiji":
                result = "YOUR_PUSH_APP_KEY_7";
                break;
            case "com.dallalix.teldatro.rise":
                result = "YOUR_PUSH_APP_KEY_8";
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Covers exactly the same eight ids as getPushAppKey and, like it, returns "" for the rest,
     * e.g. the chenghejing, miniso or krund builds get no Xiaomi id.
     */
    public static String getXiaomiAppId(String packageName) {
        String result = "";
        switch (packageName) {
            case "com.dallalix.teldatro":
                result = "YOUR_XIAOMI_APP_ID_1";
                break;
            case "com.dallalix.ovoparklbx":
                result = "YOUR_XIAOMI_APP_ID_2";
                break;
            case "com.dallalix.teldatro.laiyifen":
                result = "YOUR_XIAOMI_APP_ID_3";
                break;
            case "com.dallalix.ovoparkzyy":
                result = "YOUR_XIAOMI_APP_ID_4";
                break;
            case "com.dallalix.teldatro.trendy":
                result = "YOUR_XIAOMI_APP_ID_5";
                break;
            case "com.dallalix.teldatro.mannings":
                result = "YOUR_XIAOMI_APP_ID_6";
                break;
            case "com.dallalix.teldatro.taiji":
                result = "YOUR_XIAOMI_APP_ID_7";
                break;
            case "com.dallalix.teldatro.rise":
                result = "YOUR_XIAOMI_APP_ID_8";
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Switches on the build's own application id, not an argument. The base id and any unlisted id
     * both give 0, so 0 cannot tell them apart; 1, 2 and 7 are never returned, and miniso gets 13
     * while zhuzhou gets 14 despite the order of their cases.
     */
    public static int getChannelIndex() {
        int resultIndex = 0;
        switch (BuildConfig.APPLICATION_ID) {
            case "com.dallalix.teldatro":
                resultIndex = 0;
                break;
            case "com.dallalix.teldatro.laiyifen":
                resultIndex = 3;
                break;
            case "com.dallalix.ovoparklbx":
                resultIndex = 4;
                break;
            case "com.dallalix.ovoparkzyy":
                resultIndex = 5;
                break;
            case "com.dallalix.teldatro.trendy":
                resultIndex = 6;
                break;
            case "com.dallalix.teldatro.mannings":
                resultIndex = 8;
                break;
            case "com.dallalix.teldatro.taiji":
                resultIndex = 9;
                break;
            case "com.dallalix.teldatro.chenghejing":
                resultIndex = 10;
                break;
            case "com.dallalix.teldatro.rise":
                resultIndex = 11;
                break;
            case "com.dallalix.teldatro.renchuan":
                resultIndex = 12;
                break;
            case "com.dallalix.teldatro.zhuzhou":
                resultIndex = 14;
                break;
            case "com.dallalix.teldatro.miniso":
                resultIndex = 13;
                break;
            case "com.dallalix.teldatro.smartstore":
                resultIndex = 15;
                break;
            case "com.dallalix.teldatro.krund":
                resultIndex = 16;
                break;
            default:
                break;
        }
        return resultIndex;
    }

    /**
     * Starts from the base package's token, so every build other than "com.dallalix.ovoparklbx"
     * returns token 1; the explicit base case only repeats the default.
     */
    /**
     * The app type sent to the server with the platform: the brand's channel index.
     */
    public static int getAppType() {
        return getChannelIndex();
    }

    /**
     * Like getChannelIndex it takes no argument, so it can only report the running build's token,
     * never another package's.
     */
    public static String getFlagToken() {
        String resultToken = "YOUR_APP_TOKEN_1";
        switch (BuildConfig.APPLICATION_ID) {
            case "com.dallalix.ovoparklbx":
                resultToken = "YOUR_APP_TOKEN_2";
                break;
            case "com.dallalix.teldatro":
                resultToken = "YOUR_APP_TOKEN_1";
                break;
            default:
                break;
        }
        return resultToken;
    }

    /**
     * Splits the fourteen ids known to getChannelIndex into two groups: 0 for the eight that have
     * entries in getPushAppKey, 1 for the six that have none, e.g. miniso gives 1 and trendy gives
     * 0. Any other string, an empty one included, gives -1.
     */
    public static int getPackageCategory(String packageName) {
        int category = -1;
        switch (packageName) {
            case "com.dallalix.teldatro":
            case "com.dallalix.ovoparklbx":
            case "com.dallalix.teldatro.laiyifen":
            case "com.dallalix.ovoparkzyy":
            case "com.dallalix.teldatro.trendy":
            case "com.dallalix.teldatro.mannings":
            case "com.dallalix.teldatro.taiji":
            case "com.dallalix.teldatro.rise":
                category = 0;
                break;

            case "com.dallalix.teldatro.chenghejing":
            case "com.dallalix.teldatro.renchuan":
            case "com.dallalix.teldatro.zhuzhou":
            case "com.dallalix.teldatro.miniso":
            case "com.dallalix.teldatro.smartstore":
            case "com.dallalix.teldatro.krund":
                category = 1;
                break;

            default:
                category = -1;
                break;
        }
        return category;
    }

    /**
     * Registers sharing credentials with the Umeng PlatformConfig for six builds only: the base
     * build gets WeChat, Weibo and QQ, lbx and zyy get WeChat and QQ, and miniso, taiji and
     * renchuan get WeChat alone; every other build registers nothing.
     */
    public static void setupSocialPlatforms() {
        switch (BuildConfig.APPLICATION_ID) {
            case "com.dallalix.teldatro":
                /**
                 * 微信
                 */
                PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID_1", "YOUR_WEIXIN_APP_SECRET_1");
                /**
                 * 微博
                 */
                PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com/sina2/callback");
                /**
                 * QQ
                 */
                PlatformConfig.setQQZone("YOUR_QQ_APP_ID_1", "YOUR_QQ_APP_KEY_1");

                break;

            case "com.dallalix.ovoparklbx":
                PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID_2", "YOUR_WEIXIN_APP_SECRET_2");

                //QQ
                PlatformConfig.setQQZone("YOUR_QQ_APP_ID_2", "YOUR_QQ_APP_KEY_2");
                break;

            case "com.dallalix.ovoparkzyy":
                PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID_3", "YOUR_WEIXIN_APP_SECRET_3");
                PlatformConfig.setQQZone("YOUR_QQ_APP_ID_3", "YOUR_QQ_APP_KEY_3");
                break;



            case "com.dallalix.teldatro.miniso":
                PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID_4", "YOUR_WEIXIN_APP_SECRET_4");
                // miniso and taiji register the same WeChat credentials but point the shared
                // ApiEndpoints instance at different servers, cloudIpServerUrl here and
                // backupIpServerUrl for taiji; since this changes shared state, those builds
                // depend on this method running before that base URL is used.
                ApiEndpoints apiEndpoints1 = ApiEndpoints.getInstance();
                apiEndpoints1.setBaseUrl(ApiEndpoints.cloudIpServerUrl);
                break;

            case "com.dallalix.teldatro.taiji":
                PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID_4", "YOUR_WEIXIN_APP_SECRET_4");
                // Named apart from apiEndpoints1 because all cases of a switch share one block
                // scope.
                ApiEndpoints apiEndpoints2 = ApiEndpoints.getInstance();
                apiEndpoints2.setBaseUrl(ApiEndpoints.backupIpServerUrl);
                break;

            case "com.dallalix.teldatro.renchuan":
                PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID_5", "YOUR_WEIXIN_APP_SECRET_5");
                break;


        }
    }

}
