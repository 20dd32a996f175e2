package com.dallalix.teldatro.module.common.video;

import android.content.Context;
import android.util.AttributeSet;

import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * The app's video player view over PLDroid's: start, pause, stop and release under the names
 * the replay and file screens use, and the media length and position in milliseconds.
 */
public class PLVideoPlayView extends PLVideoTextureView {

    public PLVideoPlayView(Context context) {
        super(context);
    }

    public PLVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startPlay() {
        start();
    }

    public void pausePlay() {
        pause();
    }

    public void stopPlay() {
        stopPlayback();
    }

    public void releasePlayer() {
        stopPlayback();
    }

    public long getMediaDuration() {
        return getDuration();
    }

    public long getMediaCurrentPosition() {
        return getCurrentPosition();
    }
}
