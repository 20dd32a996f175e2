package timerulers.yongxiang.com.timerulerslib.views;

/**
 * Stand-in for TimeRulers' record clip (not served): a span of recorded time [start, end] in ms,
 * or a single moment (start == end) such as a ticket marker.
 */
public class RecordTimeClip {

    private final long startTimeInMillisecond;
    private final long endTimeInMillisecond;

    public RecordTimeClip(long startTimeInMillisecond, long endTimeInMillisecond) {
        this.startTimeInMillisecond = startTimeInMillisecond;
        this.endTimeInMillisecond = endTimeInMillisecond;
    }

    public RecordTimeClip(long timeInMillisecond) {
        this(timeInMillisecond, timeInMillisecond);
    }

    public long getStartTimeInMillisecond() {
        return startTimeInMillisecond;
    }

    public long getEndTimeInMillisecond() {
        return endTimeInMillisecond;
    }
}
