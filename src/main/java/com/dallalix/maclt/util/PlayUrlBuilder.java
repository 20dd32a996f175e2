/*
 * Composes the HTTP live-stream URL for a device. It holds the media server address, the puid
 * joined to a channel id picked by stream type, the video id, the URL-encoded name and fixed
 * trailing query parameters.
 */
package com.dallalix.maclt.util;

import com.dallalix.teldatro.model.Device;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PlayUrlBuilder {

    public static final int CHANNEL_MAIN = 1;
    public static final int CHANNEL_SUB = 2;
    public static final int CHANNEL_SLAVE = 0;

    public static String buildPlayUrl(Device device, int channel) {
        StringBuilder sb = new StringBuilder();
        sb.append("http://");
        sb.append(device.getMediaServerIp()).append(":").append(device.getMediaServerPort());
        sb.append("/mvcs/ver=201406&");
        //puc
        sb.append("puc=").append(device.getPuid()).append("-");
        // Main and sub streams both use the device's channel id and the slave stream uses its
        // slave channel id; any other value leaves nothing after the dash.
        if (channel == CHANNEL_MAIN || channel == CHANNEL_SUB) {
            sb.append(device.getChannel_id());
        }else if(channel == CHANNEL_SLAVE){
            sb.append(device.getSlaveChannelId());
        }
        sb.append("&vsc=").append(device.getVideo_id()).append("&name=").append(encodeParam(device.getName()));
        sb.append("&mda=3&tsf=2&cac=0");
        return sb.toString().trim();
    }

    /**
     * A null name comes back null, and StringBuilder then appends the text null. UTF-8 is always
     * supported, so the catch branch is not reached in practice.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
