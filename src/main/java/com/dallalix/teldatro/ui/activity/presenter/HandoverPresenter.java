/*
 * Drives a handover-report screen: fetches the report through HandoverApi, lets the user pick one
 * contact through ContactLauncher, and shows a date picker bounded by a second date. Each result
 * is handed to the HandoverReportView from a callback, and exceptions thrown by the view are
 * swallowed. The date picker works on yyyy-MM-dd strings in both directions: it parses the
 * incoming dates and formats the chosen one back the same way.
 */
package com.dallalix.teldatro.ui.activity.presenter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.util.Log;
import android.widget.DatePicker;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.model.handover.HandoverBookReportModel;
import com.dallalix.teldatro.helper.ContactLauncher;
import com.dallalix.teldatro.helper.UserListCallback;
import com.dallalix.teldatro.networkApi.handover.HandoverApi;
import com.dallalix.teldatro.networkApi.handover.HandoverRequestBuilder;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.activity.contactorg.view.HandoverReportView;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import com.oblaria.okhttplib.okhttp.RequestContext;

import com.teldatro.framework.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HandoverPresenter extends BasePresenter<HandoverReportView> {

    /**
     * Selector values for showDatePicker: TYPE_MAX_DATE makes the second date an upper bound, and
     * any other value makes it a lower bound.
     */
    private static final int TYPE_MAX_DATE = 1;
    private static final int TYPE_MIN_DATE = 2;

    @Override
    public void initialize() {

    }

    /**
     * The builder takes duration before date and durationDate, unlike this method's parameter
     * order. Only a successful load reaches the view; server errors and failures are left to
     * LoadingCallback's own handling.
     */
    public void loadHandoverReport(RequestContext context, String date, String durationDate, int duration){
        HandoverApi.getInstance().getHandoverBookReport(HandoverRequestBuilder.buildSearchParams(context, duration, date, durationDate), new LoadingCallback() {
            @Override
            protected void onSuccess(Object data) {
                handleReport((HandoverBookReportModel) data);
            }

            // LoadingCallback's onSuccess runs first, then the model goes to the view; an
            // exception from the view is ignored.
            protected void handleReport(HandoverBookReportModel model){
                super.onSuccess(model);
                try {
                    getView().showReport(model);
                } catch (Exception e) {

                }
            }

            @Override
            protected void onSuccessError(String errorCode, String msg) {
                super.onSuccessError(errorCode, msg);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }

    @Override
    public void attachContext(Context context) {
        super.attachContext(context);
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    /**
     * The current user is passed in a one-element list as the preselection for single-contact
     * mode. Only the first user of the returned list is shown, and an empty list ends in a caught
     * exception with nothing shown.
     */
    public void selectContact(User selectedUser, Activity context){
        List<User> selectedUsers = new ArrayList<>();
        selectedUsers.add(selectedUser);
        ContactLauncher.start(context, "CONTACT_SINGLE", false, false, false, selectedUsers, new UserListCallback() {
            @Override
            public void onUsersLoaded(String tag, List<User> users, boolean isSelectAll, int departmentId) {
                try {
                    getView().showUser(users.get(0));
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Both date strings must be yyyy-MM-dd. If either fails to parse, or maxOrMaxDate is null
     * (unboxing it throws), a toast is shown instead of the dialog. The picker opens on
     * currentDate.
     */
    public void showDatePicker(Activity context, String currentDate, String failureDate, final Integer maxOrMaxDate) {
        try {
            //当前现实的日期：
            Calendar newCalendar = Calendar.getInstance();
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(currentDate);
            newCalendar.setTime(date);

            final DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                    // The picker's month is zero-based, so one is added, and month and day are
                    // zero-padded: monthOfYear 2 and dayOfMonth 5 give -03-05 after the year. The
                    // same selector goes back to the view so it knows which bound was set.
                    String newDate = String.valueOf(year) + "-" + ((monthOfYear + 1) < 10
                            ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-"
                            + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
                    try {
                        getView().showStatus(newDate, maxOrMaxDate);
                    } catch (Exception e) {
                        Log.e("ROBIN", e.toString());
                    }

                }
            }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH)
                    , newCalendar.get(Calendar.DAY_OF_MONTH));
            if (maxOrMaxDate == TYPE_MAX_DATE) {
                datePickerDialog.getDatePicker().setMaxDate(new SimpleDateFormat("yyyy-MM-dd").parse(failureDate).getTime());
            } else {
                datePickerDialog.getDatePicker().setMinDate(new SimpleDateFormat("yyyy-MM-dd").parse(failureDate).getTime());
            }
            datePickerDialog.show();
        } catch (Exception e) {
            ToastUtils.showToast(getContext(), getContext().getString(R.string.membership_prase_date_exception));
        }
    }

}
