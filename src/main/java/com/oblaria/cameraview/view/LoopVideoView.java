/*
 * Wraps VideoView so that its own prepared and completion handlers always run. The prepared
 * handler records the clip size, applies the looping flag and then passes on to the caller's
 * listener. Play, pause and stop calls, and a completion while not looping, report the playing
 * state to one listener. Call setLooping before the clip is prepared, because the flag only
 * reaches the MediaPlayer at that point.
 */
package com.oblaria.cameraview.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that replays the recorded clip, optionally in a loop, knows the clip's size once
 * prepared and tells a listener when playing starts or stops.
 */
public class LoopVideoView extends VideoView {

    public interface OnPlayStateListener {
        void onPlayStateChanged(boolean playing);
    }

    private boolean looping;
    /**
     * Stays 0 until the clip is prepared, and so does videoHeight.
     */
    private int videoWidth;
    private int videoHeight;
    private OnPlayStateListener playStateListener;
    private MediaPlayer.OnPreparedListener preparedListener;

    public LoopVideoView(Context context) {
        this(context, null);
    }

    public LoopVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered through super so the override below cannot replace it; a caller's prepared
        // listener is stored and called from here instead.
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoWidth = mp.getVideoWidth();
                videoHeight = mp.getVideoHeight();
                mp.setLooping(looping);
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }
            }
        });
        // A later setOnCompletionListener call on this view replaces this handler, and completion
        // then no longer reports the stopped state.
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (!looping) {
                    notifyPlayState(false);
                }
            }
        });
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnPlayStateListener(OnPlayStateListener listener) {
        this.playStateListener = listener;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public boolean isVideoPlaying() {
        return isPlaying();
    }

    public void playVideo() {
        start();
        // Reports playing as soon as start is called, not when frames begin to show.
        notifyPlayState(true);
    }

    public void pauseVideo() {
        pause();
        notifyPlayState(false);
    }

    public void stopVideo() {
        stopPlayback();
        notifyPlayState(false);
    }

    private void notifyPlayState(boolean playing) {
        if (playStateListener != null) {
            playStateListener.onPlayStateChanged(playing);
        }
    }
}
