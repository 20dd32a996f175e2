/*
 * Lazily created singleton that builds the text requests sent to devices and parses their replies.
 * buildCommand and buildWifiConfig each fill a MessageFormat template with a request line, Host,
 * Content-Length and Authentication headers, a blank line and a form-style body. buildCommand also
 * adds a Session-Id header. The thread classes send the result with println. parseResultCode reads
 * the last CRLF-separated line of a reply and returns its number, or -1.
 */
package com.dallalix.teldatro.device;

import android.text.TextUtils;

import com.dallalix.teldatro.model.Device;

import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;

public class DeviceProtocol {

    /**
     * buildWifiConfig always puts these defaults in its Host header. WifiConfigThread also uses
     * them as its fallback connection address.
     */
    public static final String DEFAULT_HOST = "192.168.0.1";
    public static final String DEFAULT_PORT = "28500";

    /**
     * These are the what codes that WifiConfigThread sets on the messages it posts to its Handler.
     */
    public static final int WHAT_ERROR = 0x3001;
    public static final int WHAT_DATA = 0x2001;

    public static final String AUTH_CREDENTIAL = "RGP8sOCtRjAjMAIqyS34VUQ8mMVzOqVjDJErlC1uGIPd";

    public static final String CMD_WIFI_CONFIG = "wifiConfig";
    public static final String CMD_GET_POSITION = "getPosition";

    private static volatile DeviceProtocol instance = null;

    private DeviceProtocol() {
    }

    public static DeviceProtocol getInstance() {
        // This is double-checked locking on the volatile field, so only one instance is created
        // even when threads race.
        if (instance == null) {
            synchronized (DeviceProtocol.class) {
                if (instance == null) {
                    instance = new DeviceProtocol();
                }
            }
        }
        return instance;
    }

    public String buildCommand(String cmd, Device device, int action) {
        String params = buildCommandParams(device.getMac(), action);
        int contentLength = params.length();
        // MessageFormat formats numbers with locale grouping. A content length of 1000 or more is
        // written with a separator, such as "1,000" in English locales.
        String req = "POST /patrol/{0} RS/1.0\r\n" + "Host: {1}:{2}\r\n" + "Content-Length: {3}\r\n" + "Session-Id: {4}\r\n" + "Authentication: Basic {5}\r\n" + "\r\n" + "{6}" + "\r\n";
        req = MessageFormat.format(req, cmd, device.getGatewayServer(), device.getGatewayPort(), contentLength, device.getId(), AUTH_CREDENTIAL, params);
        return req;
    }

    public String buildWifiConfig(String ssid, String key, String mac) {
        String params = buildWifiParams(ssid, key, mac);
        // Content-Length counts the UTF-8 bytes of the body. For essid=ab, wifi_key=cd and mac=ef,
        // the body "essid=ab&wifi_key=cd&mac=ef" gives 27.
        int contentLength = params.getBytes(StandardCharsets.UTF_8).length;
        // The request target here is the bare command name. buildCommand instead puts its command
        // under /patrol/.
        String req = "POST {0} RS/1.0\r\n" + "Host: {1}:{2}\r\n" + "Content-Length: {3}\r\n" + "Authentication: Basic {4}\r\n" + "\r\n" + "{5}" + "\r\n";
        req = MessageFormat.format(req, CMD_WIFI_CONFIG, DEFAULT_HOST, DEFAULT_PORT, contentLength, AUTH_CREDENTIAL, params);
        return req;
    }

    private String buildWifiParams(String essid, String key, String mac) {

        StringBuffer stringBuffer = new StringBuffer();
        // Values are appended without escaping, and the trim below drops any whitespace at the
        // ends of the whole string.
        stringBuffer.append("essid=").append(essid).append("&").append("wifi_key=").append(key).append("&").append("mac=").append(mac);

        String params = stringBuffer.toString().trim();

        return params;
    }

    private String buildCommandParams(String devsn, int action) {

        StringBuffer stringBuffer = new StringBuffer();
        // For devsn "X" and action 2, this yields "devsn=X&action=2", 16 characters, which
        // buildCommand uses as Content-Length.
        stringBuffer.append("devsn=").append(devsn).append("&").append("action=").append(action);

        String params = stringBuffer.toString().trim();

        return params;
    }

    public String extractLastLine(String data) {
        // split drops trailing empty strings, so "a\r\n\r\nresult=0\r\n" gives "result=0".
        String[] strs = data.split("\r\n");
        if (strs.length > 0) {
            return strs[strs.length - 1];
        }

        // This is reached when the data holds only CRLF separators, which split turns into an
        // empty array.
        return data;
    }

    public String getQueryValue(String query, String key) {

        // Returns the value of the last parameter whose name equals key, and the whole query
        // unchanged if none matches. For example, "a=1&b=2" with key "b" gives "2".
        String[] params = query.split("&");
        if (params != null && params.length > 0) {
            for (String param : params) {
                String[] nameValues = param.split("=");
                if (nameValues[0].equals(key)) {
                    query = nameValues[1];
                }
            }
        }
        return query;
    }

    public int parseResultCode(String data) {

        if (data == null || TextUtils.isEmpty(data)) {
            return -1;
        }

        String query = extractLastLine(data);

        if (query == null || TextUtils.isEmpty(query)) {
            return -1;
        }

        // Only the first '=' split matters; a line without '=' or without a value gives -1.
        String[] params = query.split("=");
        if (params.length < 2) {
            return -1;
        }

        try {
            // For example, "result=0" gives 0, while "result=ok" fails to parse and returns -1.
            return Integer.parseInt(params[1]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
