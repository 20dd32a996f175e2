/*
 * Constants for sharing: a share package name, the WX app id and secret, and the QR code page
 * address.
 */
package com.dallalix.teldatro.session;

import com.dallalix.teldatro.response.ApiEndpoints;

public class ShareConfig {

    public static final String UMENG_SHARE_PACKAGE = "com.umeng.share";

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    /**
     * Built once when the class loads, so a later change of the base URL is not reflected here.
     */
    public static final String QRCODE_URL = ApiEndpoints.getInstance().getBaseUrl() + "qrcode.html";

}
