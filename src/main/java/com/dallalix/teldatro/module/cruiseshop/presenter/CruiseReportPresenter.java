/*
 * Loads report messages page by page for one id, time and phone, and keeps the zero-based page
 * counter that load-more, refresh and setPageIndex share. onCreate fills cruiseTypes from a string
 * array, which getCruiseTypes hands out as the same list. Each load moves the counter before the
 * request is sent. On an error answer or a failure, a load-more steps the counter back and the
 * view gets a generic load-error text. Successful pages go to the view together with the refresh
 * flag.
 */
package com.dallalix.teldatro.module.cruiseshop.presenter;

import com.dallalix.teldatro.R;
import com.oblaria.okhttplib.okhttp.RequestContext;
import com.dallalix.teldatro.module.cruiseshop.view2.CruiseReportView;
import com.dallalix.teldatro.module.problem.model.ProblemFilterData;
import com.dallalix.teldatro.networkApi.cruise.CruiseApiHolder;
import com.dallalix.teldatro.networkApi.cruise.CruiseRequest;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.result.ReportMessage;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class CruiseReportPresenter extends BasePresenter<CruiseReportView> {

    /**
     * Zero-based page of the last load; refresh sets it to 0 and each load-more adds 1.
     */
    private int pageIndex = 0;

    /**
     * Ten messages per request; setPageIndex divides by the same value.
     */
    private int pageSize = 10;

    private List<ProblemFilterData> cruiseTypes = new ArrayList<>();
    private List<ProblemFilterData> otherTypes = new ArrayList<>();

    @Override
    public void initialize() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initCruiseTypes();
    }

    public List<ProblemFilterData> getCruiseTypes() {
        return cruiseTypes;
    }

    public void loadReports(RequestContext requestContext, String id, String time, String phone, boolean refresh) {
        // The page moves before the request is sent, and a failed load moves it back.
        if (refresh) {
            pageIndex = 0;
        } else {
            pageIndex++;
        }
        // id, time, phone and the current page go into the request as given.
        CruiseApiHolder.INSTANCE.getCruiseApi().getReportMessage(CruiseRequest.messageListParams(requestContext, id, time, pageIndex, pageSize, phone), new LoadingCallback() {
            @Override
            protected void onSuccess(Object o, Integer total) {
                // The untyped result is cast to a list of ReportMessage before it reaches the
                // view.
                handleReports((List<ReportMessage>) o, total);
            }

            protected void handleReports(List<ReportMessage> messageList, Integer integer) {
                super.onSuccess(messageList, integer);
                try {
                    getView().showReports(messageList, refresh);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String message) {
                super.onSuccessError(code, message);
                // Only a load-more is undone, so a retry asks for the same page.
                if (!refresh) {
                    pageIndex--;
                }
                showLoadError();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                if (!refresh) {
                    pageIndex--;
                }
                showLoadError();
            }
        });
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * A count of 0 gives (0 + 9) / 10 - 1 = -1, so the next load-more asks for page 0.
     */
    public void setPageIndex(int pageIndex) {
        // Takes a count of items, not a page number, and keeps the last loaded page. For example,
        // 25 loaded items give (25 + 10 - 1) / 10 - 1 = 2.
        this.pageIndex = (pageIndex + pageSize - 1) / pageSize - 1;
    }

    private void initCruiseTypes() {
        String[] cruiseTypeArray;
        // Cleared first so a second onCreate does not add duplicates.
        cruiseTypes.clear();
        cruiseTypeArray = getContext().getResources().getStringArray(R.array.cruise_select_cruise_type_array);
        for (String s : cruiseTypeArray) {
            // Entries hold two comma-separated fields; a missing comma or a non-numeric second
            // field throws out of onCreate.
            String[] temp = s.split(",");
            cruiseTypes.add(new ProblemFilterData(temp[0], Integer.parseInt(temp[1]), false));
        }
    }

    /**
     * Any exception from the view call is dropped without output.
     */
    private void showLoadError() {
        try {
            getView().showError(getContext().getString(R.string.get_data_exception));
        } catch (Exception e) {
        }
    }
}
