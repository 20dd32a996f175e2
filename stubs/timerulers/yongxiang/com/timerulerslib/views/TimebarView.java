package timerulers.yongxiang.com.timerulerslib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TimeRulers' TimebarView (not served): a horizontal time ruler over [start, end]
 * with the current time at its centre. Recorded clips are drawn as bars, flow clips (markers) as
 * thin marks. Dragging moves the time (the move listener hears each step and the end), pinching
 * switches the scale mode (1 = one hour across, 2 = six hours, 3 = a day); startMove lets the time
 * run on by itself, one second per second, until stopMove.
 */
public class TimebarView extends View {

    private static final long HOUR = 60L * 60 * 1000;

    private long startTime;
    private long endTime;
    private long currentTime;
    private long outsideTime;
    private int mode = 2;
    private int idTag;
    private boolean drag = true;
    private boolean moving;
    private boolean running;
    private int flowWidth = 5;
    private float lastX;
    private final List<RecordTimeClip> existClips = new ArrayList<>();
    private final List<RecordTimeClip> flowClips = new ArrayList<>();
    private OnBarMoveListener moveListener;
    private OnBarScaledListener scaledListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ScaleGestureDetector scaleDetector;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (running) {
                setCurrentTimeInMillisecond(currentTime + 1000);
                if (moveListener != null) {
                    moveListener.onBarMoveTimeUpdate(getScreenStartTime(), getInterval(), currentTime);
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    public TimebarView(Context context) {
        this(context, null);
    }

    public TimebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            private float total = 1f;

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                total = 1f;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                total *= detector.getScaleFactor();
                if (scaledListener != null) {
                    scaledListener.onBarScaled(getScreenStartTime(), getInterval(), currentTime);
                }
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                int newMode = total > 1.2f ? Math.max(1, mode - 1) : total < 0.8f ? Math.min(3, mode + 1) : mode;
                if (newMode != mode) {
                    setMode(newMode);
                    if (scaledListener != null) {
                        scaledListener.onScaleModeChanged(newMode);
                    }
                }
                if (scaledListener != null) {
                    scaledListener.onBarScaleFinish(getScreenStartTime(), getInterval(), currentTime);
                }
            }
        });
    }

    /** Visible time span for the scale mode. */
    private long getInterval() {
        return mode == 1 ? HOUR : mode == 3 ? 24 * HOUR : 6 * HOUR;
    }

    private long getScreenStartTime() {
        return currentTime - getInterval() / 2;
    }

    public void setTimeRange(long start, long end, long current) {
        startTime = start;
        endTime = end;
        currentTime = Math.max(start, Math.min(end, current));
        invalidate();
    }

    public void setOutSideTimeInMillisecond(long outside) {
        outsideTime = outside;
    }

    public void setIdTag(int idTag) {
        this.idTag = idTag;
    }

    public int getIdTag() {
        return idTag;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setDrag(boolean drag) {
        this.drag = drag;
    }

    public void setFlowWidth(int flowWidth) {
        this.flowWidth = flowWidth;
    }

    public boolean isMoving() {
        return moving;
    }

    public long getCurrentTimeInMillisecond() {
        return currentTime;
    }

    public void setCurrentTimeInMillisecond(long time) {
        currentTime = endTime > startTime ? Math.max(startTime, Math.min(endTime, time)) : time;
        invalidate();
    }

    public void setRecordDataExistTimeClipsList(List<RecordTimeClip> clips) {
        existClips.clear();
        if (clips != null) {
            existClips.addAll(clips);
        }
        invalidate();
    }

    public void setRecordDataFlowTimeClipsList(List<RecordTimeClip> clips) {
        flowClips.clear();
        if (clips != null) {
            flowClips.addAll(clips);
        }
        invalidate();
    }

    public void refreshTimebar(boolean refresh) {
        if (refresh) {
            invalidate();
        }
    }

    /** Lets the current time run on by itself. */
    public void startMove() {
        if (!running) {
            running = true;
            handler.postDelayed(tick, 1000);
        }
    }

    public void stopMove() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void recycle() {
        stopMove();
        existClips.clear();
        flowClips.clear();
        moveListener = null;
        scaledListener = null;
    }

    public void setOnBarMoveListener(OnBarMoveListener listener) {
        moveListener = listener;
    }

    public void setOnBarScaledListener(OnBarScaledListener listener) {
        scaledListener = listener;
    }

    private float timeToX(long time) {
        return (time - getScreenStartTime()) * (float) getWidth() / getInterval();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        paint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
        for (RecordTimeClip clip : existClips) {
            canvas.drawRect(timeToX(clip.getStartTimeInMillisecond()), height * 0.4f,
                    timeToX(clip.getEndTimeInMillisecond()), height * 0.8f, paint);
        }
        paint.setColor(Color.rgb(0xF5, 0x9A, 0x23));
        for (RecordTimeClip clip : flowClips) {
            float x = timeToX(clip.getStartTimeInMillisecond());
            canvas.drawRect(x, height * 0.4f, x + flowWidth, height * 0.8f, paint);
        }
        paint.setColor(Color.GRAY);
        long step = mode == 1 ? 10 * 60 * 1000L : mode == 3 ? 2 * HOUR : 30 * 60 * 1000L;
        for (long t = getScreenStartTime() / step * step; t <= getScreenStartTime() + getInterval(); t += step) {
            float x = timeToX(t);
            canvas.drawLine(x, 0, x, height * 0.3f, paint);
        }
        paint.setColor(Color.RED);
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, height, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drag) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1) {
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
            }
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                moving = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                lastX = event.getX();
                long wanted = currentTime - (long) (dx * getInterval() / Math.max(1, getWidth()));
                setCurrentTimeInMillisecond(wanted);
                // Dragged past the range: 0 before its start, 1 after its end.
                if (moveListener != null && endTime > startTime && (wanted < startTime || wanted > endTime)) {
                    moveListener.onMoveExceedLimit(currentTime, wanted < startTime ? 0 : 1);
                }
                if (moveListener != null) {
                    moveListener.onBarMove(getScreenStartTime(), getInterval(), currentTime);
                    moveListener.onBarMoveTimeUpdate(getScreenStartTime(), getInterval(), currentTime);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moving = false;
                if (moveListener != null) {
                    moveListener.onBarMoveFinish(getScreenStartTime(), getInterval(), currentTime);
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnBarMoveListener {
        void onBarMove(long screenLeftTime, long screenRightTime, long currentTime);

        void onBarMoveFinish(long screenLeftTime, long screenRightTime, long currentTime);

        void onBarMoveTimeUpdate(long screenLeftTime, long screenRightTime, long currentTime);

        void onMoveExceedLimit(long currentTime, int moveType);
    }

    public interface OnBarScaledListener {
        void onScaleModeChanged(int mode);

        void onBarScaled(long screenLeftTime, long screenRightTime, long currentTime);

        void onBarScaleFinish(long screenLeftTime, long screenRightTime, long currentTime);
    }
}
