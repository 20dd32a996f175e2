// Stand-in for the Tencent LiteAV player SDK (not served; video streaming renderer): the live/VOD-by-URL
// player (see PlayerCore: accepts the URL and reports the connected and playing events).
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_FLV = 2;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_VOD_MP4 = 4;
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;
    public static final int PLAY_TYPE_LOCAL_VIDEO = 6;

    private final PlayerCore core = new PlayerCore() {
        @Override
        void deliver(int event, Bundle param) {
            if (listener != null) {
                listener.onPlayEvent(event, param);
            }
        }
    };
    private ITXLivePlayListener listener;
    private TXLivePlayConfig config = new TXLivePlayConfig();
    private int playType;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        core.view = view;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setRenderMode(int mode) {
        core.renderMode = mode;
    }

    public int startPlay(String url, int type) {
        if (type < PLAY_TYPE_LIVE_RTMP || type > PLAY_TYPE_LOCAL_VIDEO) {
            return -2;
        }
        playType = type;
        core.live = type == PLAY_TYPE_LIVE_RTMP || type == PLAY_TYPE_LIVE_FLV || type == PLAY_TYPE_LIVE_RTMP_ACC;
        return core.start(url);
    }

    /**
     * The clearLastFrame flag is ignored and nothing is drawn, whereas the SDK's player clears the
     * last shown frame from the view when it is true.
     */
    public int stopPlay(boolean clearLastFrame) {
        return core.stop();
    }

    public void pause() {
        core.pause();
    }

    public void resume() {
        core.resume();
    }

    public int seek(int time) {
        core.seek(time);
        return 0;
    }

    public boolean isPlaying() {
        return core.playing && !core.paused;
    }
}
