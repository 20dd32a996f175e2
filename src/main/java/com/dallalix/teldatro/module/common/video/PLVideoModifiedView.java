package com.dallalix.teldatro.module.common.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * A PLDroid video view with the app's play / pause / seek controls (CustomMediaController, as a
 * popup over the view), for videos among pictures.
 */
public class PLVideoModifiedView extends FrameLayout {

    private final PLVideoTextureView videoView;

    public PLVideoModifiedView(Context context) {
        this(context, null);
    }

    public PLVideoModifiedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new PLVideoTextureView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Built in code, the controller is a popup shown over this view.
        CustomMediaController controller = new CustomMediaController(context);
        videoView.setMediaController(controller);
        controller.setAnchorView(this);
    }

    public PLVideoTextureView getVideoView() {
        return videoView;
    }

    public void setVideoPath(String path) {
        videoView.setVideoPath(path);
    }

    public void startPlayback() {
        videoView.start();
    }

    public void release() {
        videoView.stopPlayback();
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        videoView.setOnVideoSizeChangedListener(listener);
    }
}
