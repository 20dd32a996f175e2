/*
 * Loads the cruise type choices for a subscription form and uses the cruise API to fetch one
 * subscription task and to save one. onCreate fills cruiseTypes from a string resource, and
 * getCruiseTypeList hands out that same list. querySubscribeDetail sends the fetched detail to the
 * view. submitSubscribe parses the reply text and sends its result field to the view. Most error
 * answers give the view a status code name or a message, while transport failures are only logged.
 * Every view call sits in a try that prints and swallows any exception.
 */
package com.dallalix.teldatro.module.cruiseshop.presenter;

import android.util.Log;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.platform.Stat;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.module.cruiseshop.view2.CruiseAddSubscribeView;
import com.dallalix.teldatro.module.problem.model.ProblemFilterData;
import com.dallalix.teldatro.networkApi.cruise.CruiseApiHolder;
import com.dallalix.teldatro.networkApi.cruise.CruiseRequest;
import com.dallalix.teldatro.networkApi.network.DialogCallback;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.result.CruiseSelectSubscribeBean;
import com.dallalix.teldatro.result.CruiseSubscribeChangeBean;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.teldatro.framework.utils.OptionFormatter;

import java.util.ArrayList;
import java.util.List;

public class CruiseAddSubscribePresenter extends BasePresenter<CruiseAddSubscribeView> {

    /**
     * Log tag for the failure lines written by both requests.
     */
    private static final String TAG = "CruiseAddSubscribePrese";

    /**
     * Empty until onCreate fills it; getCruiseTypeList returns this same object.
     */
    private List<ProblemFilterData> cruiseTypes = new ArrayList<>();

    @Override
    public void initialize() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initCruiseTypes();
    }

    private void initCruiseTypes() {
        // Clearing first keeps the list from doubling if onCreate runs again.
        cruiseTypes.clear();
        String[] cruiseTypeArray = getContext().getResources().getStringArray(R.array.cruise_add_subscribe_cruise_type);
        for (String s : cruiseTypeArray) {
            // Each resource entry is two comma-separated fields, the first kept as text and the
            // second parsed as the integer id; an entry without a comma, or with a non-numeric
            // second field, throws out of onCreate.
            String[] temp = s.split(",");
            cruiseTypes.add(new ProblemFilterData(temp[0], Integer.valueOf(temp[1]), false));
        }
    }

    public void querySubscribeDetail(RequestContext requestContext, String templateId) {
        // Asks for a single subscription task by templateId; LoadingCallback delivers the untyped
        // result to onSuccess(Object).
        CruiseApiHolder.INSTANCE.getCruiseApi().findReportSubscriptionTaskById(CruiseRequest.taskDetailParams(requestContext, templateId), new LoadingCallback() {
            @Override
            protected void onSuccess(Object o) {
                // The cast sits outside the try below; only the view call is guarded.
                handleSubscribe((CruiseSelectSubscribeBean) o);
            }

            // Hands the bean to the base callback's onSuccess first, then to the view.
            protected void handleSubscribe(CruiseSelectSubscribeBean cruiseSelectSubscribeBean) {
                super.onSuccess(cruiseSelectSubscribeBean);
                try {
                    getView().showSubscribe(cruiseSelectSubscribeBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(Stat stat) {
                // A status object on an answered call is shown to the user by its code name.
                super.onSuccessError(stat);
                try {
                    getView().showError(stat.getCodename());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String message) {
                // Only the base callback handles this case; the view gets no message.
                super.onSuccessError(code, message);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Transport failures are written to the log only, not shown in the view.
                super.onFailure(errorCode, msg);
                Log.e(TAG, "onFailure: " + "errorCode" + errorCode + "msg" + msg);
            }
        });
    }

    public void submitSubscribe(RequestContext requestContext, String id, String name,
                                String cruiseType, Integer times, String remark, String startTime, String endTime) {

        // Sends every form field to the save call as given; the reply text is turned into a
        // CruiseSubscribeChangeBean below.
        CruiseApiHolder.INSTANCE.getCruiseApi().saveReportSubscriptionTask(CruiseRequest.subscriptionParams(requestContext, id, name, cruiseType, times, remark, startTime, endTime), new DialogCallback<String>() {
            @Override
            protected void onSuccess(String o) {
                // Typed String, the callback gets the whole answer as text; its result is read below.
                handleSubmitResult(o);
            }

            protected void handleSubmitResult(String s) {
                super.onSuccess(s);
                try {
                    // A parse failure, or any exception while reading the result or updating the
                    // view, is only printed, so the view may get no call.
                    CruiseSubscribeChangeBean result = OptionFormatter.parseObject(s, CruiseSubscribeChangeBean.class);
                    getView().showSubmitResult(result.getResult());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String message) {
                super.onSuccessError(code, message);
                try {
                    // Unlike the detail query, the save shows the server message for this error
                    // case.
                    getView().showError(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(Stat stat) {
                super.onSuccessError(stat);
                try {
                    getView().showError(stat.getCodename());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Log.e(TAG, "onFailure: " + "errorCode" + errorCode + "msg" + msg);
            }
        });
    }


    /**
     * Returns the list itself, not a copy, so changes made through it are seen by this presenter.
     */
    public List<ProblemFilterData> getCruiseTypeList() {
        return cruiseTypes;
    }
}
