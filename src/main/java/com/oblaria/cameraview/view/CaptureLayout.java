/*
 * Builds all its views in code in the constructor and drives capture from the raw touch events of
 * one button. A press schedules startRecord after LONG_PRESS_MS, unless the bar is photo-only. A
 * release before that is a tap and takes a picture. startRecord schedules endRecord for the
 * maximum duration, and finishRecord, reached by release or timeout, reports the clip as short or
 * complete. A complete clip swaps in the type bar until resetCaptureLayout. Every runnable goes
 * through one main-looper handler, so state and views change on the UI thread.
 */
package com.oblaria.cameraview.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblaria.cameraview.R;
import com.oblaria.cameraview.listener.CaptureListener;
import com.oblaria.cameraview.listener.ReturnListener;
import com.oblaria.cameraview.listener.TypeListener;

/**
 * The bar under the camera preview. While idle it shows the capture button (a tap takes a
 * picture, holding it records until released or the maximum duration) and the back button; once a
 * photo or clip is held it shows cancel, edit and confirm instead. Button features: 257 photo
 * only, 258 video only, 259 both.
 */
public class CaptureLayout extends FrameLayout {

    public static final int BUTTON_STATE_ONLY_CAPTURE = 257;
    public static final int BUTTON_STATE_ONLY_RECORDER = 258;
    public static final int BUTTON_STATE_BOTH = 259;

    /**
     * A press must be held this long to count as recording; the same delay is subtracted from the
     * measured clip length.
     */
    private static final long LONG_PRESS_MS = 500;
    /**
     * How long a setTextWithAnimation message stays before hideTip hides it.
     */
    private static final long TIP_MS = 2500;

    private CaptureListener captureListener;
    private TypeListener typeListener;
    private ReturnListener returnListener;

    /**
     * Runs the runnables on the UI thread. The same instance must be used to cancel them, since
     * removeCallbacks only finds what was posted here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView tipView;
    private final Button captureButton;
    private final Button returnButton;
    private final LinearLayout typeBar;
    private final Button editButton;

    private int buttonFeatures = BUTTON_STATE_BOTH;
    /**
     * Read only when showTypeButtons runs.
     */
    private boolean needEdit;
    /**
     * Both limits are in milliseconds: 10 s maximum and 1.5 s minimum by default.
     */
    private long duration = 10000;
    private long minDuration = 1500;
    /**
     * True from startRecord until finishRecord or a reset.
     */
    private boolean recording;
    /**
     * Set by startRecord and cleared only on the next press. After the timeout has already ended
     * recording, a release therefore still goes to finishRecord, which does nothing, instead of
     * taking a photo.
     */
    private boolean recordStarted;
    /**
     * Wall-clock time of the press; clip length is measured from it.
     */
    private long pressTime;
    /**
     * Y position at the press; the zoom amount is how far the finger has moved up from it.
     */
    private float pressY;

    private final Runnable startRecord = new Runnable() {
        @Override
        public void run() {
            recording = true;
            recordStarted = true;
            captureButton.setBackgroundColor(Color.RED);
            if (captureListener != null) {
                captureListener.recordStart();
            }
            // The timeout counts from the start of recording, which is 500 ms after the press.
            handler.postDelayed(endRecord, duration);
        }
    };

    private final Runnable endRecord = new Runnable() {
        @Override
        public void run() {
            finishRecord();
        }
    };

    private final Runnable hideTip = new Runnable() {
        @Override
        public void run() {
            tipView.setVisibility(INVISIBLE);
        }
    };

    public CaptureLayout(Context context) {
        this(context, null);
    }

    public CaptureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        tipView.setGravity(Gravity.CENTER);
        tipView.setText(R.string.camera_capture_tip);
        // Tip at the top, capture button centred, back button at the start. The type bar sits
        // centred over the capture button's place, and only one of the two is visible at a time.
        addView(tipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        captureButton = new Button(context);
        captureButton.setText(R.string.camera_capture);
        captureButton.setBackgroundColor(Color.WHITE);
        captureButton.setTextColor(Color.BLACK);
        addView(captureButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        captureButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onCaptureTouch(event);
            }
        });

        returnButton = new Button(context);
        returnButton.setText(R.string.camera_back);
        addView(returnButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL | Gravity.START));
        returnButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (returnListener != null) {
                    returnListener.onReturn();
                }
            }
        });

        typeBar = new LinearLayout(context);
        typeBar.setGravity(Gravity.CENTER);
        typeBar.setVisibility(GONE);
        addView(typeBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Three equal-width buttons: cancel, edit, confirm.
        Button cancelButton = addTypeButton(context, R.string.cancel);
        editButton = addTypeButton(context, R.string.camera_edit);
        Button confirmButton = addTypeButton(context, R.string.confirm);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeListener != null) {
                    typeListener.cancel();
                }
            }
        });
        editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeListener != null) {
                    typeListener.edit();
                }
            }
        });
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeListener != null) {
                    typeListener.confirm();
                }
            }
        });
        // Swaps the initial tip for the one that matches the default features, 259.
        updateTip();
    }

    private Button addTypeButton(Context context, int textRes) {
        Button button = new Button(context);
        button.setText(textRes);
        // Width 0 with weight 1 splits the bar evenly; when the edit button is GONE, the other two
        // take half each.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        typeBar.addView(button, params);
        return button;
    }

    private boolean onCaptureTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressTime = System.currentTimeMillis();
                pressY = event.getY();
                recordStarted = false;
                // Photo-only never schedules recording, so every release takes a picture.
                if (buttonFeatures != BUTTON_STATE_ONLY_CAPTURE) {
                    handler.postDelayed(startRecord, LONG_PRESS_MS);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (recording && captureListener != null) {
                    // Positive when the finger moves up: a press at 400 moved to 250 gives 150.
                    captureListener.recordZoom(pressY - event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancelling the pending start makes a release before 500 ms count as a tap.
                handler.removeCallbacks(startRecord);
                if (recording || recordStarted) {
                    finishRecord();
                } else if (buttonFeatures != BUTTON_STATE_ONLY_RECORDER && captureListener != null) {
                    captureListener.takePictures();
                } else if (buttonFeatures == BUTTON_STATE_ONLY_RECORDER) {
                    setTextWithAnimation(getContext().getString(R.string.camera_hold_to_record));
                }
                return true;
            default:
                // Returning true for the handled actions keeps the rest of the gesture coming to
                // this listener.
                return false;
        }
    }

    private void finishRecord() {
        // The timeout is removed on both routes. The early return makes a second call, such as a
        // release after the timeout, do nothing.
        handler.removeCallbacks(endRecord);
        if (!recording) {
            return;
        }
        recording = false;
        captureButton.setBackgroundColor(Color.WHITE);
        // Pressed at t, recording from t+500, released at t+3500 gives 3000. A timeout firing a
        // little late, say at 10020, is reported as 10000 by the min below.
        long time = System.currentTimeMillis() - pressTime - LONG_PRESS_MS;
        if (captureListener == null) {
            return;
        }
        // A short clip leaves the capture button showing; the type bar only appears for a complete
        // clip.
        if (time < minDuration) {
            captureListener.recordShort(time);
        } else {
            captureListener.recordEnd(Math.min(time, duration));
            // the clip is kept or dropped with the type buttons (the screens reset the bar first)
            showTypeButtons();
        }
    }

    /** Photo, video or both: 257, 258 or 259. */
    public void setButtonFeatures(int features) {
        // A start already scheduled is not cancelled; the change applies from the next press.
        this.buttonFeatures = features;
        updateTip();
    }

    public void setNeedEdit(boolean needEdit) {
        this.needEdit = needEdit;
    }

    /** Longest clip in milliseconds; the recording ends by itself after it. */
    public void setDuration(long duration) {
        // Read when startRecord schedules endRecord, so a change affects the next recording.
        this.duration = duration;
    }

    /** Shorter clips are reported through recordShort and dropped. */
    public void setMinDuration(long minDuration) {
        this.minDuration = minDuration;
    }

    /** Swaps the capture button for cancel / edit / confirm. */
    public void showTypeButtons() {
        captureButton.setVisibility(GONE);
        returnButton.setVisibility(GONE);
        tipView.setVisibility(INVISIBLE);
        // Follows needEdit each time the bar is shown; setEditVisible can change it afterwards.
        editButton.setVisibility(needEdit ? VISIBLE : GONE);
        typeBar.setVisibility(VISIBLE);
    }

    public void setEditVisible(boolean visible) {
        editButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Back to the idle capture button. */
    public void resetCaptureLayout() {
        // Cancels any pending start or timeout so nothing from an earlier press fires into the
        // idle state.
        handler.removeCallbacks(startRecord);
        handler.removeCallbacks(endRecord);
        recording = false;
        captureButton.setBackgroundColor(Color.WHITE);
        typeBar.setVisibility(GONE);
        captureButton.setVisibility(VISIBLE);
        returnButton.setVisibility(VISIBLE);
        updateTip();
    }

    /** Shows a short message above the capture button for a moment. */
    public void setTextWithAnimation(String text) {
        tipView.setText(text);
        tipView.setVisibility(VISIBLE);
        // Fades in from transparent over 300 ms.
        tipView.setAlpha(0f);
        tipView.animate().alpha(1f).setDuration(300).start();
        // Removing before reposting restarts the 2.5 s timer, so each message in a quick series
        // gets the full time.
        handler.removeCallbacks(hideTip);
        handler.postDelayed(hideTip, TIP_MS);
    }

    private void updateTip() {
        // 257 gives the tap tip, 258 the hold tip, and any other value the combined tip.
        int tip = buttonFeatures == BUTTON_STATE_ONLY_CAPTURE ? R.string.camera_tap_to_photo
                : buttonFeatures == BUTTON_STATE_ONLY_RECORDER ? R.string.camera_hold_to_record
                : R.string.camera_capture_tip;
        tipView.setText(tip);
        tipView.setVisibility(VISIBLE);
    }

    public void setCaptureListener(CaptureListener captureListener) {
        this.captureListener = captureListener;
    }

    public void setTypeListener(TypeListener typeListener) {
        this.typeListener = typeListener;
    }

    public void setReturnListener(ReturnListener returnListener) {
        this.returnListener = returnListener;
    }
}
