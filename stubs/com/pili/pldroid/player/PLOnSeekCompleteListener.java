// Stand-in for the Qiniu PLDroidPlayer (not served; video streaming renderer): called when a seek has finished.
package com.pili.pldroid.player;

public interface PLOnSeekCompleteListener {
    void onSeekComplete();
}
