// Stand-in for the Tencent LiteAV player SDK (not served; video streaming renderer): the state both players
// share. Nothing is decoded or drawn: a valid URL is accepted and the "connected" and "playing" events are
// reported on the main thread, then, for a recording, the position each second it plays (its length is
// unknown: 0);
// pause/resume/seek/stop change the state.
package com.tencent.rtmp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

abstract class PlayerCore {
    String url;
    boolean playing;
    boolean paused;
    int positionSec;
    int renderMode = TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN;
    TXCloudVideoView view;
    /** A live stream, which has no position. */
    boolean live;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!paused) {
                positionSec++;
                post(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, "");
            }
            main.postDelayed(this, 1000);
        }
    };

    abstract void deliver(int event, Bundle param);

    private void post(final int event, String msg) {
        final Bundle params = new Bundle();
        params.putString(TXLiveConstants.EVT_MSG, msg);
        params.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, positionSec);
        params.putInt(TXLiveConstants.EVT_PLAY_DURATION, 0);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (playing) {
                    deliver(event, params);
                }
            }
        });
    }

    /** 0 when the URL is accepted, -1 when it is empty or has no scheme or path. */
    int start(String playUrl) {
        if (playUrl == null || playUrl.trim().isEmpty() || !(playUrl.contains("://") || playUrl.startsWith("/"))) {
            return -1;
        }
        url = playUrl;
        playing = true;
        paused = false;
        positionSec = 0;
        post(TXLiveConstants.PLAY_EVT_CONNECT_SUCC, "connected: " + playUrl);
        post(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play begin");
        main.removeCallbacks(tick);
        if (!live) {
            main.postDelayed(tick, 1000);
        }
        return 0;
    }

    int stop() {
        main.removeCallbacks(tick);
        playing = false;
        paused = false;
        return 0;
    }

    void pause() {
        if (playing) {
            paused = true;
        }
    }

    void resume() {
        if (playing && paused) {
            paused = false;
            post(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play resumed");
        }
    }

    void seek(int sec) {
        positionSec = Math.max(0, sec);
    }
}
