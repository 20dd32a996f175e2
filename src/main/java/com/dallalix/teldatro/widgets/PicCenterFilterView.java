/*
 * Provides a filter panel where the user picks organizations, scenes and a start and end date.
 * Picks are first held in the *Temp fields and the date strings; the commit button copies them
 * into the committed fields, records them in SelectedAlbumHolder and calls PressCommitListener.
 * restore copies committed organization values back. Organization and scene picks arrive as
 * ViewStateHolderAo events through EventBus, so the constructor registers the view and onDestory
 * must run to unregister it. Both date views open a DateTimePickerFragment whose shared callback
 * uses isSublimePicker4start to choose the date it updates.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.ViewStateHolderAo;
import com.dallalix.teldatro.module.picturecenter.PictureCenterHomeActivity;
import com.dallalix.teldatro.module.picturecenter.constant.SelectedAlbumHolder;
import com.dallalix.teldatro.storechoose.manager.StoreSelectionManager;
import com.dallalix.teldatro.ui.activity.SceneSelectActivity;
import com.dallalix.teldatro.ui.base.BaseActivity;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.dallalix.teldatro.ui.fragment.DateTimePickerFragment;
import com.dallalix.teldatro.util.IntentLauncher;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PicCenterFilterView extends BaseCustomView {

    @Bind(R.id.btn_reset)
    Button btnReset;

    @Bind(R.id.btn_commit)
    Button btnCommit;

    @Bind(R.id.tv_organization)
    TextView tvOrganization;

    @Bind(R.id.tv_scene)
    TextView tvScene;

    @Bind(R.id.tv_data_start)
    TextView tvDataStart;

    @Bind(R.id.tv_data_end)
    TextView tvDataEnd;

    /**
     * Committed organization ids, comma-separated as getIdList expects; orgIdsTemp holds the
     * pending pick and only becomes committed when the commit button is pressed.
     */
    private String orgIds = "";
    private String orgIdsTemp = "";

    /**
     * Committed and pending organization display names; restore shows the committed one, or the
     * "all" string when it is empty.
     */
    private String orgNames = "";
    private String orgNamesTemp = "";

    /**
     * Scene ids and names follow the same pending/committed split; pending values are set only by
     * SCENE events and are cleared by reset.
     */
    private String sceneIds = "";
    private String sceneIdsTemp = "";

    private String sceneNames = "";
    private String sceneNamesTemp = "";

    /**
     * Display text of the two date views, captured at commit time and passed to the listener;
     * reset clears both.
     */
    private String startData = "";
    private String endData = "";

    private PressCommitListener listener;

    private DateTimePickerFragment pickerFrag;

    private boolean isSublimePicker4start = true;//是开始日期显示sublimepicker,还是结束日期显示sublimepicker

    /**
     * Time picked with the start date; 0 and 0 also count as no time chosen, so getOptions then
     * gives the picker no time params.
     */
    private int startHour = 0;
    private int startMinute = 0;

    /**
     * Start and end dates the picker opens on; both begin as the current moment.
     */
    private Calendar startCalendar = Calendar.getInstance();

    private Calendar endCalendar = Calendar.getInstance();

    /**
     * Start and end in the getDate4DoRequest format, used for the compareDate checks; null until a
     * date is picked or reset runs.
     */
    private String startDateStr;

    private String endDateStr;

    private int endHour = 0;
    private int endMinute = 0;


    /**
     * Callback for DateTimePickerFragment
     */
    private DateTimePickerFragment.Callback mFragmentCallback = new DateTimePickerFragment.Callback() {
        @Override
        public void onCancelled() {
        }

        // Rejects any date after the current moment, then stores the pick in the start or end
        // fields according to isSublimePicker4start. compareDate(a, b) returns 1 when a is before
        // b. So a start later than or equal to the end copies the start date and time into the
        // end, and an end before the start is refused with a toast. When compareDate cannot parse
        // a string it returns 0, which the start branch treats as equal, so it also copies start
        // into end.
        @Override
        public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                            int hour, int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                            String recurrenceRule) {


            if (isOverToday(selectedDate.getStartDate())) {
                //超过了今天
                ToastUtils2.show(mActivity, mActivity.getString(R.string.pic_ceneter_fiter_not_over_today));
                return;
            }

            if (isSublimePicker4start) {
                startHour = hour;
                startMinute = minute;
                startCalendar = selectedDate.getStartDate();

                startDateStr = getDate4DoRequest(startCalendar);


                if (tvDataStart != null) {
                    tvDataStart.setText(getDateStr(startCalendar));
                }

                if (compareDate(endDateStr, startDateStr) == 1
                        || compareDate(endDateStr, startDateStr) == 0) {
                    //把结束日期的时间和日期重置成和开始日期一样
                    endHour = startHour;
                    endMinute = startMinute;
                    endCalendar = startCalendar;
                    endDateStr = startDateStr;
                    tvDataEnd.setText(getDateStr(endCalendar));
                }

            } else {

                // Compares in request format, which has no time of day, so an end on the same day
                // as the start is accepted.
                if (compareDate(getDate4DoRequest(selectedDate.getStartDate()), startDateStr) == 1) {
                    //结束日期比开始日期还早，提示进行修改
                    ToastUtils2.show(mActivity,
                            mActivity.getString(R.string.pic_ceneter_enddata_must_over_startdata));

                } else {
                    endHour = hour;
                    endMinute = minute;
                    endCalendar = selectedDate.getStartDate();

                    endDateStr = getDate4DoRequest(endCalendar);


                    tvDataEnd.setText(getDateStr(endCalendar));
                }
            }


        }
    };

    @Override
    protected Object getThisChildObject() {
        return this;
    }


    @Override
    protected void initialize() {

        // Registers these views for clicks; dealClickAction compares the clicked view against each
        // field, so a click on the root matches no branch.
        setSomeOnClickListeners(tvOrganization, tvScene, getRoot(), btnReset, btnCommit, tvDataStart, tvDataEnd);
    }

    /**
     * The commit button calls the four-argument form with the committed ids and the date views'
     * display text.
     */
    public interface PressCommitListener {
        void pressCommit(String orgIds, String sceneIds);

        void pressCommit(String orgIds, String sceneIds, String startDate, String endDate);
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.pop_window_pic_center_filter;
    }

    public PicCenterFilterView(Activity activity) {
        super(activity);
        // Registration lets onEventMainThread receive organization and scene events; onDestory
        // undoes it.
        EventBus.getDefault().register(this);
        initialize();
    }

    /**
     * Sets both the committed and the pending ids, so restore and the organization chooser start
     * from this value.
     */
    public void setInitOrgIds(String orgIds) {
        this.orgIds = orgIds;
        this.orgIdsTemp = orgIds;
    }

    /**
     * 摧毁view
     */
    @Override
    public void onDestory() {
        // Unbinding nulls the bound view fields; checking registration first lets this method run
        // more than once.
        ButterKnife.unbind(getRoot());
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void dealClickAction(View v) {
        // Reset clears only the pending and date state; the committed ids and names stay until the
        // next commit. Both request-format dates become today, so a later start pick is compared
        // against today as the end.
        if (v == btnReset) {
            //初始化选择的时间为当天
            startDateStr = getDate4DoRequest(Calendar.getInstance());
            endDateStr = getDate4DoRequest(Calendar.getInstance());
            orgIdsTemp = "";
            orgNamesTemp = "";
            sceneIdsTemp = "";
            sceneNamesTemp = "";
            startData = "";
            endData = "";
            tvDataEnd.setText("");
            tvDataStart.setText("");
            setOrganizationContent(mActivity.getResources().getString(R.string.all));
            setSceneContent(mActivity.getResources().getString(R.string.all));
            StoreSelectionManager.getInstance().clearCurrentFavorShops();


        } else if (v == btnCommit) {
            // Commit promotes the pending picks to committed ones and takes the dates as shown
            // text in the pic_ceneter_ymd format, not in the request format.
            orgIds = orgIdsTemp;
            sceneIds = sceneIdsTemp;

            orgNames = orgNamesTemp;
            sceneNames = sceneNamesTemp;

            startData = tvDataStart.getText().toString();
            endData = tvDataEnd.getText().toString();

            // SelectedAlbumHolder is updated only when a listener is set; the committed fields
            // change either way.
            if (listener != null) {
                SelectedAlbumHolder.getInstance().setAlbumInfo(orgIds, sceneIds, startData, endData);
                listener.pressCommit(orgIds, sceneIds, startData, endData);
            }
        } else if (v == tvScene) {
            // This only opens the scene screen; the pending scene values change only when a SCENE
            // event reaches onEventMainThread.
            Intent intent = new Intent(mActivity, SceneSelectActivity.class);
            mActivity.startActivity(intent);
        } else if (v == tvOrganization) {

            // With no pending organizations the chooser opens with all shops selected; otherwise
            // the pending ids are passed as its favor map.
            if ("".equalsIgnoreCase(orgIdsTemp)) {
                new IntentLauncher.Builder(mActivity)
                        .setSelectAllShop(true)
                        .setClassName(PictureCenterHomeActivity.class.getSimpleName())
                        .setIntentType(4)
                        .build()
                        .startStoreChoose();
            } else {
                Map<Integer, Integer> list = getIdList();
                if (list != null) {
                    new IntentLauncher.Builder(mActivity)
                            .setIntentType(4)
                            .setClassName(PictureCenterHomeActivity.class.getSimpleName())
                            .setFavorList(list)
                            .build()
                            .startStoreChoose();
                }
            }


        } else if (v == tvDataEnd) {
            isSublimePicker4start = false;//设置picker的目标view为结束日期
            showSublimePiker();
        } else if (v == tvDataStart) {
            isSublimePicker4start = true;//设置picker的目标view为开始日期
            showSublimePiker();
        }

    }


    /**
     * A new fragment is built on each click and shown through the activity's support fragment
     * manager, so mActivity must be a BaseActivity; only the options half of the pair from
     * getOptions is used.
     */
    private void showSublimePiker() {
        pickerFrag = new DateTimePickerFragment();
        pickerFrag.setCallback(mFragmentCallback);
        pickerFrag.setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        Pair<Boolean, SublimeOptions> optionsPair = getOptions();

        Bundle bundle = new Bundle();
        bundle.putParcelable("SUBLIME_OPTIONS", optionsPair.second);
        pickerFrag.setArguments(bundle);


        pickerFrag.show(((BaseActivity) mActivity).getSupportFragmentManager(), "SUBLIME_PICKER");
    }

    /**
     * 传进来的时间是否晚于当前时间，如果是，则返回true,否则返回false
     *
     * @param calendar
     * @return
     */
    public boolean isOverToday(Calendar calendar) {
        // Compares milliseconds against now, so the time of day in calendar counts, not only its
        // date.
        Calendar calendarToDay = Calendar.getInstance();
        if (calendar.getTimeInMillis() > calendarToDay.getTimeInMillis()) {
            return true;
        }
        return false;
    }

    /**
     * 传进来的日期,得到一个 年月日时分 这样的字符串
     *
     * @param calendar
     * @return
     */
    public String getDateTimeStr(Calendar calendar, int hour, int minute) {
        // Example: hour 9 and minute 5 give the getDateStr text followed by " 09:05".
        StringBuilder builder = new StringBuilder();
        builder.append(getDateStr(calendar))
                .append(" ")
                .append(intTo2String(hour))
                .append(":")
                .append(intTo2String(minute));
        return builder.toString();
    }

    /**
     * 传进来的日期,得到一个 年月日 这样的字符串
     *
     * @param calendar 年月日
     * @return
     */
    public String getDateStr(Calendar calendar) {
        // Calendar.MONTH is zero-based, hence the +1; month and day are padded to two digits, and
        // the resource string sets their order and separators.
        StringBuilder builder = new StringBuilder();
        builder.append(mActivity.getResources().getString(
                R.string.pic_ceneter_ymd,
                "" + calendar.get(Calendar.YEAR),
                intTo2String(calendar.get(Calendar.MONTH) + 1),
                intTo2String(calendar.get(Calendar.DAY_OF_MONTH))));

        return builder.toString();
    }

    /**
     * 传进来的日期,得到请求时候需要的日期格式 yyyy-M-dd
     *
     * @param calendar
     * @return
     */
    public String getDate4DoRequest(Calendar calendar) {
        // The month is not padded but the day is: MONTH 2 and day 5 give year-3-05, MONTH 10 and
        // day 12 give year-11-12. The yyyy-MM-dd parser in compareDate still reads a one-digit
        // month because '-' separates the fields.
        StringBuilder builder = new StringBuilder();
        builder.append(calendar.get(Calendar.YEAR)).append("-");
        builder.append(calendar.get(Calendar.MONTH) + 1).append("-");
        builder.append(intTo2String(calendar.get(Calendar.DAY_OF_MONTH)));
        return builder.toString();
    }


    /**
     * Returns 1 when date1 is earlier than date2, -1 when it is later and 0 when they are equal,
     * the reverse sign of compareTo. Any parse failure is printed and also returns 0, which looks
     * the same as equal dates.
     */
    public static int compareDate(String date1, String date2) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = df.parse(date1);
            Date dt2 = df.parse(date2);
            if (dt1.before(dt2)) {//小于
                return 1;
            } else if (dt2.before(dt1)) {//大于
                return -1;
            } else { //相等
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * 传进来一个int,返回这样的一个字符串,如果是1位的话,则左边补0
     *
     * @param in
     * @return
     */
    public static String intTo2String(int in) {
        // Example: 7 gives "07" and 12 gives "12".
        if (in < 10) {
            return "0" + in;
        }
        return in + "";
    }


    /**
     * Opens the picker on the stored start or end date; a stored time of 0:00 counts as unset, so
     * no time params are given. Both the date and the time picker are activated.
     */
    private Pair<Boolean, SublimeOptions> getOptions() {
        // Common options
        SublimeOptions options = new SublimeOptions();
        options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);


        options.setDateParams(isSublimePicker4start ? startCalendar : endCalendar);
        if (isSublimePicker4start) {
            if (!(startHour == 0 && startMinute == 0)) {
                options.setTimeParams(startHour, startMinute, false);
            }

        } else {
            if (!(endHour == 0 && endMinute == 0)) {
                options.setTimeParams(endHour, endMinute, false);
            }

        }


        options.setDisplayOptions(SublimeOptions.ACTIVATE_DATE_PICKER | SublimeOptions.ACTIVATE_TIME_PICKER);

        return new Pair<>(true, options);
    }

    /**
     * Splits the pending ids on commas and maps each id to itself, e.g. "3,7" gives {3=3, 7=7};
     * repeated ids collapse into one entry. Every token must be an integer string, or
     * Integer.valueOf throws NumberFormatException.
     */
    private Map<Integer, Integer> getIdList() {
        if (orgIdsTemp == null) {
            return null;
        }
        String[] goodIds = orgIdsTemp.split(",");
        if (goodIds == null || goodIds.length == 0) {
            return null;
        }
        Map<Integer, Integer> map = new HashMap<>();
        for (int i = 0; i < goodIds.length; i++) {
            map.put(Integer.valueOf(goodIds[i]), Integer.valueOf(goodIds[i]));
        }
        return map;
    }


    /**
     * 设置场景选择器显示内容
     *
     * @param content
     */
    public void setSceneContent(String content) {
        // The null check covers calls after unbind, when the field has been cleared.
        if (tvScene != null) {
            tvScene.setText(content);
        }
    }

    /**
     * Like setInitOrgIds, sets the committed and pending names together.
     */
    public void setOrgNames(String orgNames) {
        this.orgNames = orgNames;
        this.orgNamesTemp = orgNames;
    }

    /**
     * 设置组织结构选择器显示内容
     *
     * @param content
     */

    public void setOrganizationContent(String content) {
        if (tvOrganization != null) {
            tvOrganization.setText(content);
        }
    }

    /**
     * Runs on the main thread. An ORGANIZATION event with enabled set acts as a reset press.
     * Otherwise it replaces the pending organization names (extraBuffer) and ids (buffer), but
     * only when the names are non-empty. A SCENE event always replaces the pending scene values,
     * even with empty text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ViewStateHolderAo viewStateHolderAo) {

        if (viewStateHolderAo.text == "ORGANIZATION") {
            if (viewStateHolderAo.enabled) {
                //清除所有的选择
                onClick(btnReset);
            } else {
                String newOrgNames = viewStateHolderAo.extraBuffer.toString().trim();
                if (!StringUtils.isEmpty(newOrgNames)) {
                    orgNamesTemp = newOrgNames;
                    orgIdsTemp = viewStateHolderAo.buffer.toString().trim();
                    setOrganizationContent(newOrgNames);
                }
            }
        } else if (viewStateHolderAo.text == "SCENE") {
            sceneNamesTemp = viewStateHolderAo.extraBuffer.toString().trim();
            sceneIdsTemp = viewStateHolderAo.buffer.toString().trim();
            setSceneContent(sceneNamesTemp);
        }
    }

    public void setPressCommitListener(PressCommitListener listener) {
        this.listener = listener;

    }


    /**
     * 恢复之前选择的内容
     */
    public void restore() {
        // Only organization state is copied back into the pending fields; for scenes the text is
        // redrawn from the committed names.
        orgIdsTemp = orgIds;
        orgNamesTemp = orgNames;
        setOrganizationContent(StringUtils.isEmpty(orgNames) ? mActivity.getResources().getString(R.string.all) : orgNames);

        setSceneContent(StringUtils.isEmpty(sceneNames) ? mActivity.getResources().getString(R.string.all) : sceneNames);
    }
}
