// Stand-in for the Tencent LiteAV player SDK (not served; video streaming renderer): live player options.
package com.tencent.rtmp;

public class TXLivePlayConfig {
    private boolean autoAdjustCacheTime = true;

    public void setAutoAdjustCacheTime(boolean auto) {
        autoAdjustCacheTime = auto;
    }

    public boolean isAutoAdjustCacheTime() {
        return autoAdjustCacheTime;
    }
}
