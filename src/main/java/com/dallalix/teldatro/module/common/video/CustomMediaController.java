/*
 * Video control bar that drives a MediaPlayerControl through a play/pause button, a seek bar, time
 * labels, a zoom button and optional speed callbacks. It runs in one of two modes. In embedded
 * mode it is inflated from XML, binds its own children after inflation, and shows or hides by
 * visibility. In popup mode it is built from a Context, and setAnchorView inflates the layout into
 * this view and places it in a PopupWindow. show() starts a Handler loop that refreshes progress
 * each second while playing and visible, and hide() stops it. setMediaPlayer must be called before
 * show or any button, key or seek event, because those call the player directly.
 */
package com.dallalix.teldatro.module.common.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.pili.pldroid.player.IMediaController;

import java.util.Locale;

public class CustomMediaController extends FrameLayout implements IMediaController {
    private static final String TAG = "PLMediaController";

    private MediaPlayerControl mPlayer;
    private Context mAppContext;
    private View mRoot;
    private SeekBar mProgressBar;
    private TextView mEndTime, mCurrentTime;
    /**
     * Duration in ms cached by the last updateProgress. The seek math and showEndProgress read
     * this value rather than asking the player.
     */
    private long mDuration;
    private boolean mShowing;
    private boolean mDragging;
    /**
     * When true, dragging sends debounced seeks while the thumb moves and mutes the music stream.
     * When false, a single seek happens on release.
     */
    private boolean mInstantSeeking = true;
    /**
     * Delay in ms before a drag seek is sent; each newer progress change cancels the pending one.
     */
    private static final int SEEK_DELAY = 200;
    /**
     * True only for the XML constructor; it selects visibility-based show and hide instead of the
     * popup.
     */
    private boolean mEmbedded = false;
    private boolean mSeekDisabled = false;
    private static final int MSG_FADE_OUT = 1;
    private static final int MSG_SHOW_PROGRESS = 2;
    /**
     * Static, so shared by all instances. The class only ever assigns it 0, so
     * show(mDefaultTimeout) never schedules an automatic hide.
     */
    private static int mDefaultTimeout;
    private int mAnimationStyle;
    private ImageButton mPlayButton;
    private ImageButton mZoomButton;
    private PopupWindow mPopupWindow;
    private View mAnchor;
    private OnShownListener mShownListener;
    private OnHiddenListener mHiddenListener;
    private OnSpeedAdjustListener mSpeedListener;
    private AudioManager mAudioManager;
    private Runnable mSeekRunnable;

    private ControllerCallback mCallback;

    /**
     * Pins the bar at its maximum of 1000 and shows the cached duration as the current time. Needs
     * the views to be bound first.
     */
    public void showEndProgress() {
        mProgressBar.setProgress(1000);
        mCurrentTime.setText(formatTime(mDuration));
    }

    public static interface OnShownListener {
        public void onShown();
    }

    public static interface OnHiddenListener {
        public void onHidden();
    }

    public static interface OnSpeedAdjustListener {
        public void onSpeedUp();

        public void onSpeedDown();

        public void onReset();
    }


    public void setOnClickSpeedAdjustListener(OnSpeedAdjustListener listener) {
        mSpeedListener = listener;
    }


    public void setControllerCallback(ControllerCallback callback) {
        mCallback = callback;
    }


    /**
     * MSG_FADE_OUT hides the bar. MSG_SHOW_PROGRESS refreshes the bar and reschedules itself only
     * while playing, not dragging and showing, so pausing or hiding ends the loop until show()
     * sends a new message.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                long pos;
                switch (msg.what) {
                    case MSG_FADE_OUT:
                        hide();
                        break;
                    case MSG_SHOW_PROGRESS:
                        if (!mPlayer.isPlaying()) {
                            break;
                        }
                        pos = updateProgress();
                        if (mDragging) {
                            break;
                        }
                        if (pos == -1)
                            break;
                        if (mShowing) {
                            msg = obtainMessage(MSG_SHOW_PROGRESS);
                            // Lands the next tick on the next whole second: at 3250 ms the delay
                            // is 750.
                            sendMessageDelayed(msg, 1000 - (pos % 1000));
                            updatePlayImage();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private View.OnClickListener mPlayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Pressing play resets any speed change before toggling.
            if (mSpeedListener != null)
                mSpeedListener.onReset();
            togglePlayback();
            show(mDefaultTimeout);
        }
    };

    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            mDragging = true;
            show();
            // Stops the refresh loop so ticks don't move the thumb under the finger.
            mHandler.removeMessages(MSG_SHOW_PROGRESS);
            if (mInstantSeeking) {
                mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) {
                return;
            }
            // Progress runs 0..1000, so 250 on an 80000 ms video gives 20000 ms, shown as 00:20.
            final long newPosition = (mDuration * progress) / 1000;
            String time = formatTime(newPosition);
            if (mInstantSeeking) {
                // Only the last position reached within 200 ms of thumb movement is sent to the
                // player.
                mHandler.removeCallbacks(mSeekRunnable);
                mSeekRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mPlayer.seekTo(newPosition);
                    }
                };
                mHandler.postDelayed(mSeekRunnable, SEEK_DELAY);
            }
            if (mCurrentTime != null) {
                mCurrentTime.setText(time);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            if (!mInstantSeeking) {
                mPlayer.seekTo((mDuration * bar.getProgress()) / 1000);
            }
            show(mDefaultTimeout);
            mHandler.removeMessages(MSG_SHOW_PROGRESS);
            // Unmuted on every release, matching the mute done at drag start in instant mode.
            mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            mDragging = false;
            // Restarts the refresh loop one second later, after dragging is cleared, so
            // updateProgress writes to the views again.
            mHandler.sendEmptyMessageDelayed(MSG_SHOW_PROGRESS, 1000);
        }
    };

    private View.OnClickListener mSpeedUpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mSpeedListener != null)
                mSpeedListener.onSpeedUp();
            show(mDefaultTimeout);
        }
    };

    private View.OnClickListener mSpeedDownClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mSpeedListener != null)
                mSpeedListener.onSpeedDown();
            show(mDefaultTimeout);
        }
    };

    public CustomMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRoot = this;
        // The XML path binds its own children in onFinishInflate, so no popup is created.
        mEmbedded = true;
        init(context);
    }

    public CustomMediaController(Context context) {
        super(context);
        // mEmbedded is still false here and init always returns true, so the popup is always
        // created.
        if (!mEmbedded && init(context)) {
            createPopup();
        }
    }

    public CustomMediaController(Context context, boolean disableSeek) {
        this(context);
        // Set after construction but before setAnchorView binds the views, so bindViews can still
        // disable the seek bar.
        mSeekDisabled = disableSeek;
    }

    private boolean init(Context context) {
        mAppContext = context.getApplicationContext();
        mAudioManager = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
        return true;
    }

    @Override
    public void onFinishInflate() {
        // Only the XML constructor sets mRoot before inflation finishes.
        if (mRoot != null) {
            bindViews(mRoot);
        }
        super.onFinishInflate();
    }

    private void createPopup() {
        mPopupWindow = new PopupWindow(mAppContext);
        mPopupWindow.setFocusable(false);
        mPopupWindow.setBackgroundDrawable(null);
        mPopupWindow.setOutsideTouchable(true);
        mAnimationStyle = android.R.style.Animation;
    }

    protected View createControllerView() {
        LayoutInflater inflater = (LayoutInflater) mAppContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as parent attaches the layout to this view and returns this, so
        // mRoot becomes the controller itself.
        return inflater.inflate(R.layout.layout_video_controller, this);
    }

    private void bindViews(View v) {
        mZoomButton = (ImageButton) v.findViewById(R.id.video_play_zoom);
        if (mZoomButton != null) {
            mZoomButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onZoomClicked();
                    }
                }
            });
        }

        mPlayButton = (ImageButton) v.findViewById(R.id.video_play_btn);
        if (mPlayButton != null) {
            mPlayButton.requestFocus();
            mPlayButton.setOnClickListener(mPlayClickListener);
        }

        mProgressBar = (SeekBar) v.findViewById(R.id.video_play_progress);
        if (mProgressBar != null) {
            SeekBar seeker = mProgressBar;
            seeker.setOnSeekBarChangeListener(mSeekListener);
            seeker.setThumbOffset(1);
            // Progress uses a fixed 0..1000 scale whatever the media length; the seek and refresh
            // code rely on the same scale.
            mProgressBar.setMax(1000);
            mProgressBar.setEnabled(!mSeekDisabled);
        }
        mEndTime = (TextView) v.findViewById(R.id.video_play_total);
        mCurrentTime = (TextView) v.findViewById(R.id.video_play_current);
    }

    public void setInstantSeeking(boolean seekWhenDragging) {
        mInstantSeeking = seekWhenDragging;
    }

    public static interface ControllerCallback {
        public void onZoomClicked();

        public void onScreenChanged(boolean fullScreen);
    }

    private void updatePlayEnabled() {
        try {
            if (mPlayButton != null && !mPlayer.canPause()) {
                mPlayButton.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError ex) {
            // We were given an old version of the interface, that doesn't have
            // the canPause/canSeekXYZ methods. This is OK, it just means we
            // assume the media can be paused and seeked, and so we don't
            // disable
            // the buttons.
        }
    }

    public void setAnimationStyle(int animationStyle) {
        mAnimationStyle = animationStyle;
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
        updatePlayImage();
    }

    @Override
    public void setAnchorView(View view) {
        mAnchor = view;
        // Without an anchor the shared timeout is forced to 0, which turns off auto-hide for every
        // instance.
        if (mAnchor == null) {
            mDefaultTimeout = 0;
        }
        if (!mEmbedded) {
            // Clears earlier content so repeated calls don't stack copies of the layout.
            removeAllViews();
            mRoot = createControllerView();
            mPopupWindow.setContentView(mRoot);
            mPopupWindow.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        bindViews(mRoot);
    }

    public void setOnShownListener(OnShownListener l) {
        mShownListener = l;
    }

    public void setOnHiddenListener(OnHiddenListener l) {
        mHiddenListener = l;
    }

    private long updateProgress() {
        // Returns 0 without touching the views while dragging, so the thumb and the label follow
        // the finger.
        if (mPlayer == null || mDragging) {
            return 0;
        }
        long position = mPlayer.getCurrentPosition();
        long duration = mPlayer.getDuration();
        if (mProgressBar != null) {
            if (duration > 0) {
                // Computes 1000 * position / duration, so 30000 of 120000 ms gives 250. This step
                // is skipped when the duration is zero or negative.
                long pos = 1000L * position / duration;
                mProgressBar.setProgress((int) pos);
            }
            int percent = mPlayer.getBufferPercentage();
            // Buffer percentage 0..100 is multiplied by 10 to fit the bar's 0..1000 range.
            mProgressBar.setSecondaryProgress(percent * 10);
        }
        mDuration = duration;

        if (mEndTime != null) {
            mEndTime.setText(formatTime(mDuration));
        }
        if (mCurrentTime != null) {
            mCurrentTime.setText(formatTime(position));
        }
        return position;
    }

    private static String formatTime(long time){
        // Milliseconds are truncated to whole seconds. 3725000 gives 01:02:05 and 65000 gives
        // 01:05; hours appear only from 3600 s.
        int totalSeconds = (int)(time / 1000);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        if (hours > 0){
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        } else{
            return String.format(Locale.US, "%02d:%02d", minutes, seconds);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch on the bar re-shows it and consumes the event.
        show(mDefaultTimeout);
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(mDefaultTimeout);
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE) {
            // Toggles on the first key-down only, so a held key or its key-up does not toggle
            // again. The event is consumed either way.
            if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                togglePlayback();
                show(mDefaultTimeout);
                if (mPlayButton != null) {
                    mPlayButton.requestFocus();
                }
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            // Stop only pauses; it never starts playback.
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                updatePlayImage();
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            hide();
            return true;
        }
        else {
            // Other keys keep the bar visible and continue through normal dispatch.
            show(mDefaultTimeout);
            return super.dispatchKeyEvent(event);
        }
    }

    private void updatePlayImage() {
        if (mRoot == null || mPlayButton == null)
            return;
        if (mPlayer.isPlaying()){
            mPlayButton.setImageResource(R.drawable.pause_pressed);
        }
        else{
            mPlayButton.setImageResource(R.drawable.play_pressed);
        }
    }

    private void togglePlayback() {
        if (mPlayer.isPlaying()){
            mPlayer.pause();
        }
        else{
            mPlayer.start();
        }
        updatePlayImage();
    }

    @Override
    public void show() {
        show(mDefaultTimeout);
    }

    @Override
    public void show(int timeout) {
        if (!mShowing) {
            // Restores system UI visibility on the anchor only when the anchor is attached to a
            // window.
            if (mAnchor != null && mAnchor.getWindowToken() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    mAnchor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
            if (mPlayButton != null)
                mPlayButton.requestFocus();
            updatePlayEnabled();
            if (mEmbedded) {
                setVisibility(View.VISIBLE);
            } else {
                int[] location = new int[2];
                if (mAnchor != null) {
                    mAnchor.getLocationOnScreen(location);
                    Rect rect = new Rect(location[0], location[1], location[0] + mAnchor.getWidth(), location[1] + mAnchor.getHeight());
                    mPopupWindow.setAnimationStyle(mAnimationStyle);
                    // The popup is aligned to the bottom of the anchor's window and shifted right
                    // to the anchor's left edge on screen, with a vertical offset of 0.
                    mPopupWindow.showAtLocation(mAnchor, Gravity.BOTTOM, rect.left, 0);
                } else {
                    // Without an anchor the location stays {0, 0}, so the popup sits at the
                    // bottom-left of the root's window.
                    Rect rect = new Rect(location[0], location[1], location[0] + mRoot.getWidth(), location[1] + mRoot.getHeight());
                    mPopupWindow.setAnimationStyle(mAnimationStyle);
                    mPopupWindow.showAtLocation(mRoot, Gravity.BOTTOM, rect.left, 0);
                }
            }
            mShowing = true;
            if (mShownListener != null) {
                mShownListener.onShown();
            }
        }
        updatePlayImage();
        // Sent on every call, even when the bar is already shown, so progress refreshes at once.
        mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
        // A zero timeout keeps the bar up until hide() is called. A nonzero timeout replaces any
        // pending fade-out.
        if (timeout != 0) {
            mHandler.removeMessages(MSG_FADE_OUT);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FADE_OUT), timeout);
        }
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    @Override
    public void hide() {
        if (mShowing) {
            if (mAnchor != null) {
                int sdkInt = Build.VERSION.SDK_INT;
            }
            // An IllegalArgumentException from dismissing an already removed popup is only logged,
            // and the state below is still reset.
            try {
                mHandler.removeMessages(MSG_SHOW_PROGRESS);
                if (mEmbedded) {
                    setVisibility(View.GONE);
                } else {
                    mPopupWindow.dismiss();
                }
            } catch (IllegalArgumentException ex) {
                Log.d(TAG, "MediaController already removed");
            }
            mShowing = false;
            if (mHiddenListener != null) {
                mHiddenListener.onHidden();
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (mPlayButton != null) {
            mPlayButton.setEnabled(enabled);
        }
        // A seek bar disabled for seeking stays disabled even when the controller is enabled.
        if (mProgressBar != null && !mSeekDisabled) {
            mProgressBar.setEnabled(enabled);
        }
        updatePlayEnabled();
        super.setEnabled(enabled);
    }
}
