// Stand-in for the Qiniu PLDroidPlayer (not served; video streaming renderer): the video view. Nothing is
// decoded or drawn (the TextureView stays empty): a valid path or URL is accepted, and start() reports
// "prepared" and "rendering started" and moves to PLAYING on the main thread; an empty or scheme-less path
// reports an I/O error. pause/seek/stop change the state; position advances with wall-clock time.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLOnAudioFrameListener;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnImageCapturedListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoFrameListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.PlayerState;

public class PLVideoTextureView extends FrameLayout {
    public static final int ASPECT_RATIO_ORIGIN = 0;
    public static final int ASPECT_RATIO_FIT_PARENT = 1;
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;
    public static final int ASPECT_RATIO_16_9 = 3;
    public static final int ASPECT_RATIO_4_3 = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextureView textureView;
    private String videoPath;
    private AVOptions options = new AVOptions();
    private PlayerState state = PlayerState.IDLE;
    private long positionMs;
    private long startedAt;
    private boolean looping;
    private int aspectRatio = ASPECT_RATIO_FIT_PARENT;
    private int orientation;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private View bufferingIndicator;
    private IMediaController mediaController;

    private PLOnPreparedListener onPrepared;
    private PLOnInfoListener onInfo;
    private PLOnErrorListener onError;
    private PLOnCompletionListener onCompletion;
    private PLOnVideoSizeChangedListener onVideoSizeChanged;
    private PLOnBufferingUpdateListener onBufferingUpdate;
    private PLOnSeekCompleteListener onSeekComplete;
    private PLOnImageCapturedListener onImageCaptured;
    private PLOnVideoFrameListener onVideoFrame;
    private PLOnAudioFrameListener onAudioFrame;

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextureView getTextureView() {
        return textureView;
    }

    public void setAVOptions(AVOptions options) {
        if (options != null) {
            this.options = options;
        }
    }

    public void setVideoPath(String path) {
        videoPath = path;
        state = PlayerState.IDLE;
        positionMs = 0;
    }

    public String getVideoPath() {
        return videoPath;
    }

    private boolean validPath() {
        return videoPath != null && !videoPath.trim().isEmpty() && (videoPath.contains("://") || videoPath.startsWith("/"));
    }

    public void start() {
        if (state == PlayerState.PAUSED || state == PlayerState.COMPLETED) {
            startedAt = SystemClock.uptimeMillis();
            state = PlayerState.PLAYING;
            return;
        }
        if (state == PlayerState.PLAYING || state == PlayerState.PREPARING) {
            return;
        }
        if (!validPath()) {
            state = PlayerState.ERROR;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onError != null) {
                        onError.onError(PLOnErrorListener.ERROR_CODE_IO_ERROR);
                    }
                }
            });
            return;
        }
        state = PlayerState.PREPARING;
        setBuffering(true);
        final long begin = SystemClock.uptimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != PlayerState.PREPARING) {
                    return;
                }
                state = PlayerState.PREPARED;
                if (onPrepared != null) {
                    onPrepared.onPrepared((int) (SystemClock.uptimeMillis() - begin));
                }
                if (state != PlayerState.PREPARED) {
                    return;
                }
                state = PlayerState.PLAYING;
                startedAt = SystemClock.uptimeMillis();
                setBuffering(false);
                if (onInfo != null) {
                    onInfo.onInfo(PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            }
        });
    }

    private void setBuffering(boolean on) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(on ? VISIBLE : GONE);
        }
    }

    public void pause() {
        if (state == PlayerState.PLAYING) {
            positionMs = getCurrentPosition();
            state = PlayerState.PAUSED;
        }
    }

    public void stopPlayback() {
        state = PlayerState.IDLE;
        positionMs = 0;
        setBuffering(false);
    }

    public boolean isPlaying() {
        return state == PlayerState.PLAYING;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public long getCurrentPosition() {
        if (state == PlayerState.PLAYING) {
            return positionMs + (SystemClock.uptimeMillis() - startedAt);
        }
        return positionMs;
    }

    /** The length is unknown to this stand-in: 0. */
    public long getDuration() {
        return 0;
    }

    public void seekTo(long ms) {
        // Only the lower bound is clamped, since no duration is known. Seek completion is posted
        // at once without any real seek.
        positionMs = Math.max(0, ms);
        startedAt = SystemClock.uptimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekComplete != null) {
                    onSeekComplete.onSeekComplete();
                }
            }
        });
    }

    public void setLooping(boolean looping) {
        // This is only stored. onCompletion is never called and playback never ends or restarts,
        // whereas PLDroidPlayer replays from the start when looping is on.
        this.looping = looping;
    }

    public void setDisplayAspectRatio(int ratio) {
        // This is only stored and the empty TextureView is not rescaled, whereas PLDroidPlayer
        // fits the video to the chosen ratio.
        aspectRatio = ratio;
    }

    public void setDisplayOrientation(int degree) {
        orientation = degree;
        textureView.setRotation(degree);
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        // These are only stored; with no audio played, volume has no effect here.
        rightVolume = right;
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setSplitMode(int mode, int width, int height) {
        // The mode, width and height are ignored here; this only requests a layout pass with the
        // current parameters.
        setLayoutParams(getLayoutParams());
    }

    public void setMediaController(IMediaController controller) {
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(new IMediaController.MediaPlayerControl() {
                @Override
                public void start() {
                    PLVideoTextureView.this.start();
                }

                @Override
                public void pause() {
                    PLVideoTextureView.this.pause();
                }

                @Override
                public long getDuration() {
                    return PLVideoTextureView.this.getDuration();
                }

                @Override
                public long getCurrentPosition() {
                    return PLVideoTextureView.this.getCurrentPosition();
                }

                @Override
                public void seekTo(long pos) {
                    PLVideoTextureView.this.seekTo(pos);
                }

                @Override
                public boolean isPlaying() {
                    return PLVideoTextureView.this.isPlaying();
                }

                @Override
                public int getBufferPercentage() {
                    // This is a fixed 100 while playing and 0 otherwise, not a measured buffer
                    // level.
                    return state == PlayerState.PLAYING ? 100 : 0;
                }

                @Override
                public boolean canPause() {
                    return true;
                }

                @Override
                public boolean canSeekBackward() {
                    return true;
                }

                @Override
                public boolean canSeekForward() {
                    return true;
                }
            });
        }
    }

    public int getVideoBitrate() {
        // This always returns 0 here, whereas PLDroidPlayer reports the measured rate of the
        // stream being played.
        return 0;
    }

    public int getVideoFps() {
        return 0;
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        onInfo = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        onError = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        onCompletion = listener;
    }

    /**
     * This and the later frame, buffering and capture listeners are only stored here and never
     * called.
     */
    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        onVideoSizeChanged = listener;
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
        onBufferingUpdate = listener;
    }

    public void setOnSeekCompleteListener(PLOnSeekCompleteListener listener) {
        onSeekComplete = listener;
    }

    public void setOnImageCapturedListener(PLOnImageCapturedListener listener) {
        onImageCaptured = listener;
    }

    public void setOnVideoFrameListener(PLOnVideoFrameListener listener) {
        onVideoFrame = listener;
    }

    public void setOnAudioFrameListener(PLOnAudioFrameListener listener) {
        onAudioFrame = listener;
    }
}
