/*
 * Holds process-wide mutable static settings for the conversation code: user and tenant ids,
 * country code, app id, port, version, and account and guest credentials, each replaced through a
 * setter or by writing the public field directly.
 */
package com.dallalix.teldatro.services.conversation;

public class GlobalConfig {

    /**
     * A value of -1 means the id has not been set yet.
     */
    public static long userId = -1;
    public static int tenantId = -1;

    public static String countryCode = "86";

    public static int appId = 2052;

    public static int port = 8000;

    public static String version = "1.0";

    public static String accountName = "";
    public static String accountToken = "";

    /**
     * The guest fields start as null, while the account fields start as empty strings.
     */
    public static String guestName;
    public static String guestToken;

    public static void setUserId(long userId) {
        GlobalConfig.userId = userId;
    }

    public static void setAccount(String accountName, String accountToken) {
        GlobalConfig.accountName = accountName;
        GlobalConfig.accountToken = accountToken;
    }

    public static void setGuest(String guestName, String guestToken) {
        GlobalConfig.guestName = guestName;
        GlobalConfig.guestToken = guestToken;
    }

    public static void setTenantId(int tenantId) {
        GlobalConfig.tenantId = tenantId;
    }

    public static void setVersion(String ver) {
        GlobalConfig.version = ver;
    }

    public static void setPort(int p) {
        GlobalConfig.port = p;
    }
}
