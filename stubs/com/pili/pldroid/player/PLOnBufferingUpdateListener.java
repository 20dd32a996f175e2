// Stand-in for the Qiniu PLDroidPlayer (not served; video streaming renderer): how much of the source is buffered.
package com.pili.pldroid.player;

public interface PLOnBufferingUpdateListener {
    void onBufferingUpdate(int percent);
}
