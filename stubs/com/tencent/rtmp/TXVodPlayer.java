// Stand-in for the Tencent LiteAV player SDK (not served; video streaming renderer): the VOD player
// (see PlayerCore: accepts the URL or file and reports the connected and playing events).
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private final PlayerCore core = new PlayerCore() {
        @Override
        void deliver(int event, Bundle param) {
            if (listener != null) {
                listener.onPlayEvent(TXVodPlayer.this, event, param);
            }
        }
    };
    private ITXVodPlayListener listener;
    private TXVodPlayConfig config = new TXVodPlayConfig();

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        core.view = view;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setRenderMode(int mode) {
        core.renderMode = mode;
    }

    public int startPlay(String url) {
        return core.start(url);
    }

    /**
     * The clearLastFrame flag is ignored here, whereas the SDK's player clears the view's last
     * frame when it is true.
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

    public void seek(int time) {
        core.seek(time);
    }

    public boolean isPlaying() {
        return core.playing && !core.paused;
    }
}
