/*
 * Holds the stream key, server host and port returned for an audio call. Each JSONField names its
 * JSON key explicitly, so renaming a field or getter keeps the mapping.
 */
package com.dallalix.teldatro.result;

import com.alibaba.fastjson.annotation.JSONField;

public class AudioCallResult {
    @JSONField(name = "streamKey")
    private String streamKey;
    @JSONField(name = "audioServer")
    private String audioServer;
    /**
     * Because this is a primitive, it stays 0 when the key is absent.
     */
    @JSONField(name = "audioServerPort")
    private int audioServerPort;

    public String getStreamKey() {
        return streamKey;
    }

    public void setStreamKey(String streamKey) {
        this.streamKey = streamKey;
    }

    public String getAudioServer() {
        return audioServer;
    }

    public void setAudioServer(String audioServer) {
        this.audioServer = audioServer;
    }

    public int getAudioServerPort() {
        return audioServerPort;
    }

    public void setAudioServerPort(int audioServerPort) {
        this.audioServerPort = audioServerPort;
    }
}
