// Stand-in for the Qiniu PLDroidPlayer (not served; video streaming renderer): called when a source cannot be played.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    int ERROR_CODE_IO_ERROR = -3;
    int ERROR_CODE_OPEN_FAILED = -2;

    boolean onError(int errorCode);
}
