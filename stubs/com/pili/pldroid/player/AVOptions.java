// Stand-in for the Qiniu PLDroidPlayer (not served; video streaming renderer): player options, integer values by key.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    public static final String KEY_PREPARE_TIMEOUT = "timeout";
    public static final String KEY_LIVE_STREAMING = "live-streaming";
    public static final String KEY_MEDIACODEC = "mediacodec";
    public static final String KEY_FAST_OPEN = "fast-open";
    public static final String KEY_OPEN_RETRY_TIMES = "open-retry-times";
    public static final String KEY_LOG_LEVEL = "log-level";
    public static final String KEY_CACHE_BUFFER_DURATION = "cache-buffer-duration";
    public static final String KEY_MAX_CACHE_BUFFER_DURATION = "max-cache-buffer-duration";

    public static final int MEDIA_CODEC_SW_DECODE = 0;
    public static final int MEDIA_CODEC_HW_DECODE = 1;
    public static final int MEDIA_CODEC_AUTO = 2;

    private final Map<String, Integer> values = new HashMap<>();

    public void setInteger(String key, int value) {
        // Values are only stored here and nothing reads them, whereas PLDroidPlayer applies these
        // options to the player when it opens a source.
        values.put(key, value);
    }
}
