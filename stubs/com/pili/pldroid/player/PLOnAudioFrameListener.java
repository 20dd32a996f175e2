// Stand-in for the Qiniu PLDroidPlayer (not served; video streaming renderer): decoded audio frames.
package com.pili.pldroid.player;

public interface PLOnAudioFrameListener {
    void onAudioFrameAvailable(byte[] data, int size, int samplerate, int channels, int datawidth, long ts);
}
