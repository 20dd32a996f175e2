// Stand-in for the Qiniu PLDroidPlayer (not served; video streaming renderer): a captured frame (JPEG).
package com.pili.pldroid.player;

public interface PLOnImageCapturedListener {
    void onImageCaptured(byte[] data);
}
