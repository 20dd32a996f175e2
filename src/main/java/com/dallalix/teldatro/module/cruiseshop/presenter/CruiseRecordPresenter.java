/*
 * Drives a paged list of cruise records with filters for date range, method, status, shop and
 * users, and opens the date, shop and contact pickers. onCreate must run first: it fills the
 * method and status filter lists from string arrays and reads the start, end and "all" placeholder
 * labels that later calls compare against. loadRecords turns the filters into request parameters,
 * sends page number lastPage with page size 20, stamps each returned row with a day-based header
 * id and passes the rows to the view. The contact picker and the clear and reset methods update
 * selectedUsers, allUsers and selectedShop and show labels in the view, while a chosen shop comes
 * in through setSelectedShop.
 */
package com.dallalix.teldatro.module.cruiseshop.presenter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.helper.ContactLauncher;
import com.dallalix.teldatro.helper.UserListCallback;
import com.dallalix.teldatro.model.FavorShop;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.module.cruiseshop.activity.CruiseRecordActivity;
import com.dallalix.teldatro.module.cruiseshop.model.CheckAndProblemAppData;
import com.dallalix.teldatro.module.cruiseshop.view.CruiseRecordView;
import com.dallalix.teldatro.module.problem.model.ProblemFilterData;
import com.dallalix.teldatro.networkApi.cruise.CruiseApiHolder;
import com.dallalix.teldatro.networkApi.cruise.CruiseRequest;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.util.IntentLauncher;
import com.teldatro.framework.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 历史巡店
 */
public class CruiseRecordPresenter extends BasePresenter<CruiseRecordView> {

    private static final int TAB_START = 0, TAB_END = 1, TAB_ALL = 2;

    /**
     * One-based number of the last requested page; refresh resets it to 1 and each load-more adds
     * 1.
     */
    private int lastPage = 1;

    /**
     * Page size sent with every request and used by setPageIndex to turn a count into pages.
     */
    private int pageSize = 20;

    /**
     * Null means no shop filter, and loadRecords then sends a null shop id.
     */
    private FavorShop selectedShop;

    /**
     * Holds the total from the last successful response; getLastPage and setLastPage read and
     * write it.
     */
    private int pageIndex = 0;

    /**
     * Only entries whose checked flag is set end up in the request, joined by joinCheckedIds.
     */
    private List<ProblemFilterData> problemTypes = new ArrayList<>();
    private List<ProblemFilterData> statusTypes = new ArrayList<>();

    /**
     * Users picked in the contact picker; it is empty whenever allUsers is true.
     */
    private List<User> selectedUsers = new ArrayList<>();

    /**
     * Placeholder texts shown while no date is picked; loadRecords and selectDate treat a value
     * equal to them as no date. They stay null until onCreate.
     */
    private String startTimeLabel, endTimeLabel;

    private String allLabel;

    /**
     * True while no user filter is set; it is passed to the contact picker along with
     * selectedUsers.
     */
    private boolean allUsers = true;

    @Override
    public void initialize() {
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Filters are loaded before the labels are read, and both must be ready before loadRecords
        // or selectDate runs.
        loadProblemFilters();
        startTimeLabel = getContext().getString(R.string.start_time);
        endTimeLabel = getContext().getString(R.string.end_time);
        allLabel = getContext().getString(R.string.all);
    }


    @Override
    public void attachContext(Context context) {
        super.attachContext(context);
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    protected boolean isViewAttached() {
        return super.isViewAttached();
    }


    public void loadRecords(RequestContext requestContext,
                                     String startTime, String endTime,
                                     Integer isSign,
                                     boolean refresh) {
        if (refresh) {
            lastPage = 1;
        } else {
            // The page advances before the request, and a failed load steps it back again.
            lastPage++;
        }
        // A start date still showing its label is sent as an empty string; a picked yyyy-MM-dd
        // date gains " 00:00:00" so the range starts at the beginning of that day.
        if (startTime.equals(startTimeLabel)) {
            startTime = "";
        } else {
            startTime += " 00:00:00";
        }
        // Likewise a picked end date gains " 23:59:59", so the whole end day falls inside the
        // range.
        if (endTime.equals(endTimeLabel)) {
            endTime = "";
        } else {
            endTime += " 23:59:59";
        }
        // Checked method ids, the shop id or null, comma-joined user ids, isSign and checked
        // status ids all go into one request; an empty filter is sent as an empty string.
        CruiseApiHolder.INSTANCE.getCruiseApi().findStatisticsOfTask(CruiseRequest.shopStatisticsParams(requestContext, startTime, endTime, joinCheckedIds(problemTypes), selectedShop == null ? null : selectedShop.getId(), joinUserIds(), isSign, joinCheckedIds(statusTypes), pageSize, lastPage), new LoadingCallback() {
            @Override
            protected void onSuccess(Object o, Integer total) {
                // The untyped result is cast to a list of rows, with the total delivered alongside
                // by LoadingCallback.
                handleCheckAndProblems((List<CheckAndProblemAppData>) o, total);
            }

            protected void handleCheckAndProblems(List<CheckAndProblemAppData> checkAndProblems, Integer total) {
                super.onSuccess(checkAndProblems, total);
                try {
                    // Keeps the total for getLastPage, then sets header ids before the rows reach
                    // the view; any exception here is swallowed without output.
                    pageIndex = total;
                    fillHeaderIds(checkAndProblems);
                    getView().showCheckAndProblems(checkAndProblems, refresh);
                } catch (Exception e) {
                }
            }

            @Override
            protected void onSuccessError(String code, String message) {
                super.onSuccessError(code, message);
                // Undoes the increment made for this load-more, so the next try asks for the same
                // page; a refresh stays at page 1.
                if (!refresh) lastPage--;
                showLoadError();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                if (!refresh) lastPage--;
                showLoadError();
            }
        });
    }

    /**
     * Returns pageIndex, the total from the last successful response, not the page counter.
     */
    public int getLastPage() {
        return pageIndex;
    }

    public void setLastPage(int lastPage) {
        pageIndex = lastPage;
    }

    private void showLoadError() {
        try {
            getView().showError(getContext().getString(R.string.get_data_exception));
        } catch (Exception e) {
        }
    }

    /**
     * Returns the page counter lastPage, the last requested one-based page.
     */
    public int getPageIndex() {
        return lastPage;
    }

    /**
     * With a count of 0 the counter becomes (0 + 19) / 20 = 0, so the next load-more asks for page
     * 1.
     */
    public void setPageIndex(int pageIndex) {
        // Converts an item count into the last loaded one-based page. For example, 45 items give
        // (45 + 20 - 1) / 20 = 3, and 20 items give 1.
        this.lastPage = (pageIndex + pageSize - 1) / pageSize;
    }

    /**
     * Opens the store chooser with request code 99 and this screen's class name; the pick is not
     * stored here, so setSelectedShop must be called with it.
     */
    public void selectOrg(Activity activity) {
        IntentLauncher.startStoreChoose(activity, 99, CruiseRecordActivity.class.getSimpleName());
    }

    public void selectContact() {
        // Opens the multi-select contact picker with the current selection; the callback replaces
        // the stored selection rather than adding to it.
        ContactLauncher.start(getContext(), "CONTACT_MUTI", allUsers, true, true, selectedUsers, new UserListCallback() {
            @Override
            public void onUsersLoaded(String content, List<User> users, boolean isAll, int tabIndex) {
                try {
                    // Choosing all clears both the returned list and the stored selection and
                    // shows the "all" label with toggle false.
                    if (isAll) {
                        users.clear();
                        selectedUsers.clear();
                        allUsers = true;
                        getView().showUserNames(allLabel, false);
                    }else {
                        allUsers = false;
                        selectedUsers.clear();
                        selectedUsers.addAll(users);
                        StringBuilder sb = new StringBuilder();
                        for (User user : users) {
                            sb.append(user.getShowName()).append(",");
                        }
                        // An empty pick that is not "all" leaves allUsers false and the selection
                        // empty but shows no new names. Users A and B give the text "A,B" once the
                        // trailing comma is cut.
                        if (sb.length() > 0) {
                            getView().showUserNames(sb.substring(0, sb.length() - 1), true);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private void loadProblemFilters() {
        // Clearing first makes a repeat call from loadFilters replace the lists, so any checked
        // flags are reset to false.
        problemTypes.clear();
        statusTypes.clear();

        String[] problemTypeArray = getContext().getResources().getStringArray(R.array.cruise_record_cruise_method_array);
        String[] statusTypeArray = getContext().getResources().getStringArray(R.array.cruise_record_cruise_status_array);

        for (String s : problemTypeArray) {
            // Each entry is two comma-separated fields; the second must parse as an int or
            // onCreate fails with NumberFormatException, and an entry without a comma fails on the
            // array index.
            String[] temp = s.split(",");
            problemTypes.add(new ProblemFilterData(temp[0], Integer.parseInt(temp[1]), false));
        }


        for (String s : statusTypeArray) {
            String[] temp = s.split(",");
            statusTypes.add(new ProblemFilterData(temp[0], Integer.parseInt(temp[1]), false));
        }
    }

    /**
     * Gives the same end state as choosing all in the picker: no user filter and the "all" label.
     */
    public void clearContact() {
        try {
            allUsers = true;
            selectedUsers.clear();
            getView().showUserNames(allLabel, false);
        } catch (Exception e) {
        }
    }

    /**
     * Drops the shop filter and shows the "all" label, so loadRecords then sends a null shop id.
     */
    public void clearOrg() {
        try {
            if (selectedShop != null) {
                selectedShop = null;
            }
            getView().showShopName(allLabel, false);
        } catch (Exception e) {
        }
    }

    /**
     * Fills the method and status filter lists afresh from their arrays.
     */
    public void loadFilters(Activity activity) {
        loadProblemFilters();
    }

    /**
     * Returns the live lists; setting checked flags on their entries is how callers pick filters
     * for the next load.
     */
    public List<ProblemFilterData> getMethodFilters() {
        return problemTypes;
    }

    public List<ProblemFilterData> getStatusFilters() {
        return statusTypes;
    }

    // tab 1 picks the start date, any other value the end date
    public void selectDate(String time, String other, Integer tab) {
        try {
            Calendar calendar = Calendar.getInstance();
            // A date still showing its label opens the picker at today; otherwise time must be
            // yyyy-MM-dd or parse throws and the toast below is shown.
            if (time.equals(tab == 1 ? startTimeLabel : endTimeLabel)) {
                calendar.setTime(new Date());
            } else {
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(time));
            }
            final DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // monthOfYear is zero-based, hence the +1, and month and day are padded to two
                    // digits, so month index 2 and day 5 give "-03-05".
                    String timeText = year + "-"
                            + (monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-"
                            + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
                    try {
                        getView().showDate(timeText, tab);
                    } catch (Exception e) {
                    }
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            // For the start date, the latest allowed day is the picked end date, unless the end
            // still shows its label.
            if (tab == 1) {
                if (!other.equals(tab == 1 ? endTimeLabel : startTimeLabel))
                    dialog.getDatePicker().setMaxDate(new SimpleDateFormat("yyyy-MM-dd").parse(other).getTime());
            } else {
                // For the end date, the latest allowed day is now and the earliest is the picked
                // start date, unless the start still shows its label.
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                if (!other.equals(tab == 1 ? endTimeLabel : startTimeLabel))
                    dialog.getDatePicker().setMinDate(new SimpleDateFormat("yyyy-MM-dd").parse(other).getTime());
            }
            dialog.show();
        } catch (Exception e) {
            // Any exception, such as date text that does not parse, shows the date parse toast
            // instead of a picker.
            ToastUtils.showToast(getContext(), getContext().getString(R.string.membership_prase_date_exception));
        }
    }

    /**
     * Joins the ids of checked entries with commas, so checked ids 1 and 3 give "1,3"; with none
     * checked it returns an empty string.
     */
    private String joinCheckedIds(List<ProblemFilterData> data) {
        ProblemFilterData model;
        StringBuilder checkedIds = new StringBuilder();
        for (Iterator<ProblemFilterData> iterator = data.iterator(); iterator.hasNext(); ) {
            model = iterator.next();
            if (model.isChecked()) {
                checkedIds.append(model.getId()).append(",");
            }
        }
        if (checkedIds.length() > 0) {
            return checkedIds.substring(0, checkedIds.length() - 1);
        }
        return "";
    }

    /**
     * Joins every selected user's id the same way; the result is empty when the user filter is
     * "all".
     */
    private String joinUserIds() {
        StringBuilder checkedIds = new StringBuilder();
        for (Iterator<User> iterator = selectedUsers.iterator(); iterator.hasNext(); ) {
            User model = iterator.next();
            checkedIds.append(model.getId()).append(",");
        }
        if (checkedIds.length() > 0) {
            return checkedIds.substring(0, checkedIds.length() - 1);
        }
        return "";
    }

    /**
     * Restores the user, shop and both date labels, with date type 1 for the start and 2 for the
     * end as selectDate expects. Method and status check flags are not touched.
     */
    public void resetFilters() {
        try {
            clearContact();
            clearOrg();
            getView().showDate(startTimeLabel, 1);
            getView().showDate(endTimeLabel, 2);
            selectedShop = null;
        } catch (Exception e) {
        }
    }

    public FavorShop getSelectedShop() {
        return selectedShop;
    }

    /**
     * Sets the shop filter used by the next loadRecords; null clears it without updating the view.
     */
    public void setSelectedShop(FavorShop selectedShop) {
        this.selectedShop = selectedShop;
    }

    /**
     * Reads the first ten characters of createTime as yyyy-MM-dd and stores that day's local
     * midnight in milliseconds, so all rows of one day share a header id; a null, short or
     * unparseable time gives 0.
     */
    private void fillHeaderIds(List<CheckAndProblemAppData> checkAndProblems) {
        Date date;
        for (CheckAndProblemAppData checkAndProblem : checkAndProblems) {
            try {
                date = new SimpleDateFormat("yyyy-MM-dd").parse(checkAndProblem.getCreateTime().substring(0, 10));
                checkAndProblem.setHeaderId(date.getTime());
            } catch (Exception e) {
                checkAndProblem.setHeaderId(0L);
            }
        }
    }
}
