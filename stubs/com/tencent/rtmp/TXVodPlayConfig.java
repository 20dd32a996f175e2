// Stand-in for the Tencent LiteAV player SDK (not served; video streaming renderer): VOD player options.
package com.tencent.rtmp;

public class TXVodPlayConfig {
    private String cacheFolderPath;

    public void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public String getCacheFolderPath() {
        return cacheFolderPath;
    }
}
