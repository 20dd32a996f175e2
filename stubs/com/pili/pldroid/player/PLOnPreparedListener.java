// Stand-in for the Qiniu PLDroidPlayer (not served; video streaming renderer): called when a source is ready to play.
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
