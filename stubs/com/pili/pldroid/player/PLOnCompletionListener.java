// Stand-in for the Qiniu PLDroidPlayer (not served; video streaming renderer): called when playback reaches the end.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
