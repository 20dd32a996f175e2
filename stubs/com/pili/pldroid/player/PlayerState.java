// Stand-in for the Qiniu PLDroidPlayer (not served; video streaming renderer): state of a video view's player.
package com.pili.pldroid.player;

public enum PlayerState {
    IDLE, PREPARING, PREPARED, PLAYING, BUFFERING, PAUSED, COMPLETED, ERROR, DESTROYED
}
