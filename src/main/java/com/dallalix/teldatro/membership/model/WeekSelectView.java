/*
 * Shows a wheel of calendar weeks, each labelled by its Monday and Sunday in yyyy-MM-dd joined by
 * " ~ ". setPointDate builds the week holding a given time plus ten weeks on each side.
 * preMostWeekTimeMills and nextMostWeekTimeMills track the outermost loaded weeks, so the wheel
 * listener can add ten more whenever the selection comes within five labels of either end. Cancel
 * and confirm clicks go to the CallBack; confirm passes the selected label split into its two
 * dates.
 */
package com.dallalix.teldatro.membership.model;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.teldatro.framework.widgets.wheelview.WheelView;
import com.teldatro.framework.widgets.wheelview.WheelAdapter;
import com.teldatro.framework.widgets.wheelview.OnWheelChangedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class WeekSelectView extends BaseCustomView {

    public interface CallBack{

        void cancel();

        void confirm(String[] selectStr);

    }

    @Bind(R.id.wv_week)
    WheelView wvWeek;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;

    private WheelAdapter<String> weekAdapter;

    private ArrayList<String> weeksList = new ArrayList<>();

    /**
     * Each array holds a Monday at index 0 and its Sunday at index 1 in epoch milliseconds, at the
     * starting instant's time of day.
     */
    private long[] currentWeekTimeMills = new long[2];
    private long[] preMostWeekTimeMills = new long[2];
    private long[] nextMostWeekTimeMills = new long[2];

    private StringBuilder builder = new StringBuilder();

    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static final String STR_SEPARATE = " ~ ";

    /**
     * Both flags are raised around each load, so a change reported while the list is being
     * extended cannot start a second load; both are false outside a load.
     */
    private boolean isLoadNext = false;
    private boolean isLoadPre = false;

    /**
     * 0 means no anchor was given, and getCurrentWeekData then uses the current time.
     */
    private long startDateTimeMills = 0;

    private OnWheelChangedListener wvListenerWeek = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            if (newValue>oldValue){
                // Example: with 21 labels and the wheel moving to index 17, 21 - 17 = 4 < 5, so
                // ten later weeks are appended and the list grows to 31.
                if (weekAdapter.getItemsCount()-newValue<5&&!isLoadPre&&!isLoadNext){
                    isLoadNext = true;
                    getNext10Week();
                    weekAdapter.setData(weeksList);
                    wvWeek.setAdapter(weekAdapter);
                    isLoadNext = false;
                }
            }else {
                // Moving to an equal or lower index lands here; below index 5, ten earlier weeks
                // are inserted at the front.
                if (newValue<5&&!isLoadPre&&!isLoadNext){
                    isLoadPre = true;
                    getPre10Week();
                    weekAdapter.setData(weeksList);
                    wvWeek.setAdapter(weekAdapter);
                    // The ten inserted labels push every existing one ten places down, so the week
                    // at index 3 now sits at 13 and the selection moves there.
                    wvWeek.setCurrentItem(wvWeek.getCurrentItem()+10);
                    isLoadPre = false;
                }
            }
        }
    };

    private  CallBack callBack;

    public WeekSelectView(Activity activity) {
        super(activity);
        initialize();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void initialize() {
        weekAdapter = new WheelAdapter<>(weeksList);
        wvWeek.setCyclic(false);
        wvWeek.setVisibleItems(5);
        wvWeek.addChangingListener(wvListenerWeek);
        setPointDate(0);
        setSomeOnClickListeners(tvCancel,tvConfirm);
    }


    /**
     * Rebuilds from scratch. The anchor week must be built first because that step resets both
     * outer-week arrays that the other two builders step outward from. 1 + 10 + 10 = 21 labels put
     * the anchor at index 21 / 2 = 10.
     */
    public void setPointDate(long dateTimeMills){
        startDateTimeMills = dateTimeMills;
        weeksList.clear();
        getCurrentWeekData();
        getPre10Week();
        getNext10Week();
        weekAdapter.setData(weeksList);
        wvWeek.setAdapter(weekAdapter);
        wvWeek.setCurrentItem(weeksList.size()/2);
    }

    private void getCurrentWeekData(){
        builder.setLength(0);
        Calendar calendar = Calendar.getInstance();
        // With Monday as the first day, the DAY_OF_WEEK sets below stay within a Monday-to-Sunday
        // week. A Wednesday moves back two days to Monday, and Sunday lands six days after that
        // Monday.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        if (startDateTimeMills!=0){
            calendar.setTimeInMillis(startDateTimeMills);
        }else {
            calendar.setTimeInMillis(System.currentTimeMillis());

        }
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY); // Monday
        currentWeekTimeMills[0] = calendar.getTimeInMillis();
        preMostWeekTimeMills[0] = calendar.getTimeInMillis();
        nextMostWeekTimeMills[0] = calendar.getTimeInMillis();
        builder.append(simpleDateFormat.format(calendar.getTime()));
        builder.append(STR_SEPARATE);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        currentWeekTimeMills[1] = calendar.getTimeInMillis();
        preMostWeekTimeMills[1] = calendar.getTimeInMillis();
        nextMostWeekTimeMills[1] = calendar.getTimeInMillis();
        builder.append(simpleDateFormat.format(calendar.getTime()));
        weeksList.add(builder.toString());
    }

    @Override
    protected void dealClickAction(View v) {
        if (v==tvCancel){
            if (callBack!=null){
                callBack.cancel();
            }
        }else if (v==tvConfirm){
            // The wheel index addresses weeksList directly, since the adapter was fed that same
            // list.
            String currentStr = weeksList.get(wvWeek.getCurrentItem());
            if (callBack!=null){
                // Splitting on the separator yields two strings, the Monday date and then the
                // Sunday date. split reads its argument as a regex, and " ~ " contains no special
                // characters.
                callBack.confirm(currentStr.split(STR_SEPARATE));
            }
        }
    }

    private void getPre10Week(){
        for (int i = 0; i < 10; i++) {
            builder.setLength(0);
            Calendar calendar = Calendar.getInstance();
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            // Each pass steps back seven days from the earliest loaded Monday and records it, so
            // ten passes extend the list ten weeks into the past.
            calendar.setTimeInMillis(preMostWeekTimeMills[0]);
            calendar.add(Calendar.DAY_OF_MONTH, -7);
            preMostWeekTimeMills[0] = calendar.getTimeInMillis();
            builder.append(simpleDateFormat.format(calendar.getTime()));
            builder.append(STR_SEPARATE);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            preMostWeekTimeMills[1] = calendar.getTimeInMillis();
            builder.append(simpleDateFormat.format(calendar.getTime()));
            // Inserting at index 0 keeps the list ordered oldest first.
            weeksList.add(0, builder.toString());
        }
    }

    private void getNext10Week(){
        for (int i = 0; i < 10; i++) {
            builder.setLength(0);
            Calendar calendar = Calendar.getInstance();
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.setTimeInMillis(nextMostWeekTimeMills[0]);
            // Mirrors getPre10Week forward from the latest loaded Monday, appending so the newest
            // week stays last.
            calendar.add(Calendar.DAY_OF_MONTH, 7);
            nextMostWeekTimeMills[0] = calendar.getTimeInMillis();
            builder.append(simpleDateFormat.format(calendar.getTime()));
            builder.append(STR_SEPARATE);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            nextMostWeekTimeMills[1] = calendar.getTimeInMillis();
            builder.append(simpleDateFormat.format(calendar.getTime()));
            weeksList.add(builder.toString());
        }
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.view_week_select;
    }

    @Override
    protected Object getThisChildObject() {
        return this;
    }

    @Override
    public void onDestory() {

    }
}
