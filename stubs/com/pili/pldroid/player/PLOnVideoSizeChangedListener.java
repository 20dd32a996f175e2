// Stand-in for the Qiniu PLDroidPlayer (not served; video streaming renderer): the size of the decoded video.
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
