/*
 * Two-callback contract telling a view whether playback is running or stopped.
 */
package com.dallalix.teldatro.tencentlive.presenters.callbacks;

public interface PlayStateView {
    /**
     * 播放中
     */
    void onPlaying();

    /**
     * 停止中
     */
    void onPaused();
}
