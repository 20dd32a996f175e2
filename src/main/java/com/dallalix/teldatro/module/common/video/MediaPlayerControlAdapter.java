/*
 * Adapts the player's IMediaController hook into a controller with no visible UI, keeping the
 * MediaPlayerControl that the player hands over through setMediaPlayer. It exposes simple polling
 * getters for position, duration, playing state and completion. Each getter falls back to 0 or -1
 * while no control has been supplied.
 */
package com.dallalix.teldatro.module.common.video;

import android.view.View;

import com.pili.pldroid.player.IMediaController;

public class MediaPlayerControlAdapter implements IMediaController {

    /**
     * Stays null until setMediaPlayer is called, so every getter below checks it before use.
     */
    private MediaPlayerControl mediaPlayerControl;    

    /**
     * The display callbacks do nothing and isShowing always reports false, because this controller
     * draws nothing.
     */
    @Override
    public void hide() {}

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public void setAnchorView(View view) {}

    @Override
    public void setEnabled(boolean enabled) {}

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        mediaPlayerControl = player;
    }

    @Override
    public void show() {}

    @Override
    public void show(int timeout) {}

    public MediaPlayerControl getMediaPlayerControl(){
    	return mediaPlayerControl;
    }

    public long getCurrentPosition() {
        return mediaPlayerControl != null ? mediaPlayerControl.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mediaPlayerControl != null ? mediaPlayerControl.getDuration() : 0;
    }

    /**
     * Returns 1 while playing, 0 when paused or stopped, and -1 when no control is attached.
     */
    public int getPlayingState() {
        if (mediaPlayerControl != null) {
            return mediaPlayerControl.isPlaying() ? 1 : 0;
        } else {
            return -1;
        }
    }

    /**
     * Compares position with duration, for example position 4000 and duration 10000 gives 0, and
     * position 10000 and duration 10000 gives 1. It returns -1 without a control.
     */
    public int getCompletionState() {
        if (mediaPlayerControl != null) {
            return mediaPlayerControl.getCurrentPosition() < mediaPlayerControl.getDuration() ? 0 : 1;
        } else {
            return -1;
        }
    }

}
