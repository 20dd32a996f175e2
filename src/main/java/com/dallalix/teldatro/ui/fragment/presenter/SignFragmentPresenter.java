/*
 * Presenter for the sign-in screen that sends attendance requests and turns each response into a
 * call on the SignView reached through getView(). submitSign builds its request parameters on an
 * io thread with RxJava, then posts the request from the main thread. loadLocationShop,
 * loadSignDeviceScene, loadSignTimes and loadShakeCheck send their requests directly through the
 * network helpers. Every view call sits inside a try block, so an exception from getView() or the
 * view is printed instead of escaping the callback. The presenter keeps no state of its own
 * besides that view.
 */
package com.dallalix.teldatro.ui.fragment.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.oblaria.okhttplib.okhttp.RequestContext;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.CrashReporter;
import com.dallalix.teldatro.model.ShakeCheckEntity;
import com.dallalix.teldatro.model.SignTimes;
import com.dallalix.teldatro.result.CommonObj;
import com.dallalix.teldatro.result.GetLocationShopResultBean;
import com.dallalix.teldatro.result.SignDeviceSence;
import com.dallalix.teldatro.networkApi.attendance.AttendanceApi;
import com.dallalix.teldatro.networkApi.attendance.AttendanceParams;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.service.CommonRequest;
import com.dallalix.teldatro.networkApi.service.UserApi;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.ui.base.mvp.presenter.BasePresenter;
import com.dallalix.teldatro.ui.fragment.view.SignView;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SignFragmentPresenter extends BasePresenter<SignView> {


    /**
     * Nothing to prepare here; each request method builds what it needs when it is called.
     */
    @Override
    public void initialize() {

    }

    /**
     * Submits one sign-in. Time, result and reason go into the parameters, and time and reason
     * also decide the type code the view gets on success. If building the parameters returns null
     * or throws, the attempt ends without any request.
     */
    public void submitSign(final Activity context, final RequestContext requestContext,
                           final String shopId, final String userId, final String token,
                           final String latitude, final String longitude, final int time, final int result, final String reason) {

        // The callback is built first so the subscriber below can hand it to executeRequest. It
        // receives R.string.message_submit_ing as its message resource.
        CancelableDialogCallback<CommonObj> callback = new CancelableDialogCallback<CommonObj>(context, R.string.message_submit_ing) {
            @Override
            protected void onSuccess(CommonObj commonObj) {
                handleSignSuccess(commonObj);
            }

            protected void handleSignSuccess(CommonObj commonObj) {
                // Calls the base success handling before updating the view. The overridden
                // onSuccess would otherwise skip it.
                super.onSuccess(commonObj);
                // A null body sends nothing to the view.
                if (commonObj != null) {
                    // Type code: time > 0 gives 0. Otherwise an empty or null reason gives 1, and
                    // a non-empty reason keeps 2. For example, time 0 with reason "" gives 1, time
                    // 0 with reason "late" gives 2, and time 3 gives 0 whatever the reason.
                    int type = 2;
                    if (time > 0) {
                        type = 0;
                    } else {
                        if (TextUtils.isEmpty(reason)) {
                            type = 1;
                        }
                    }
                    try {
                        // onSignError ends a sign attempt (counts again, countdown);
                        // onSignResult takes the nearby shops' answer
                        getView().onSignError(type, commonObj.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            protected void onSuccessError(String code, String message) {
                // On a server-reported error the view only hides its loading state; no type code
                // is sent.
                super.onSuccessError(code, message);
                try {
                    getView().hideSignLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // A transport failure is handled the same way as a server error: loading is hidden
                // and nothing else reaches the view.
                super.onFailure(errorNo, strMsg);
                try {
                    getView().hideSignLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // The parameters are built off the main thread (subscribeOn io) and the request is sent on
        // the main thread (observeOn mainThread). The emitter emits at most one item and never
        // calls onComplete or onError. Exceptions are handled inside it, because the subscriber
        // below has no error handler.
        Flowable.create(new FlowableOnSubscribe<RequestParams>() {
            @Override
            public void subscribe(FlowableEmitter<RequestParams> emitter) throws Exception {
                try {
                    //builder params
                    RequestParams params = AttendanceParams.buildSignInParams(context, requestContext, shopId, userId, token, latitude, longitude, time, result, reason);
                    if (params != null) {
                        emitter.onNext(params);
                    } else {
                        // When the builder returns null, hideSignLoading is called from this
                        // io-thread block, not from the main thread.
                        getView().hideSignLoading();
                    }
                } catch (Exception e) {
                    // Any exception while building, including one from the view call above, goes
                    // to the crash reporter. Nothing is emitted, so no request is sent.
                    CrashReporter.reportException(e);
                }
            }
        }, BackpressureStrategy.DROP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequestParams>() {
                    @Override
                    public void accept(RequestParams requestParams) throws Exception {
                        // Runs on the main thread for the single emitted parameter set.
                        sendRequest(requestParams);
                    }

                    public void sendRequest(RequestParams params) throws Exception {
                        executeRequest(params, callback);
                    }
                });
    }

    /**
     * Every sign-in goes through the AttendanceApi singleton with the dialog callback built in
     * submitSign.
     */
    private void executeRequest(RequestParams params, CancelableDialogCallback<CommonObj> callback) {
        AttendanceApi.getInstance().signIn(params, callback);
    }

    /**
     * Looks up shops around a point and reports progress through onSignResult with a state code.
     * The code is 0 when the request starts, 1 with the result on success, and 2 on any server
     * error or failure.
     */
    public void loadLocationShop(RequestContext requestContext, double mCurrentLantitude, double mCurrentLongitude, int radius) {
        // Coordinates and radius travel as strings from String.valueOf, so 31.23 becomes "31.23"
        // and a radius of 500 becomes "500".
        String lat = String.valueOf(mCurrentLantitude);
        String lng = String.valueOf(mCurrentLongitude);
        String distance = String.valueOf(radius);

        RequestParams params = AttendanceParams.buildNearbyShopsParams(requestContext, lat, lng, distance);
        AttendanceApi.getInstance().getNearbyShops(params, new CancelableDialogCallback<GetLocationShopResultBean>() {


            @Override
            public void onStart() {
                super.onStart();
                try {
                    // State 0 with no data marks the start, before any answer arrives.
                    getView().onSignResult(0, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccess(GetLocationShopResultBean resultBean) {
                handleNearbyShops(resultBean);
            }

            protected void handleNearbyShops(GetLocationShopResultBean resultBean) {
                // Base success handling runs before the view gets state 1, as in submitSign.
                super.onSuccess(resultBean);
                try {
                    getView().onSignResult(1, resultBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String message) {
                super.onSuccessError(code, message);
                try {
                    // Server-reported errors and transport failures both become state 2, so the
                    // view cannot tell them apart.
                    getView().onSignResult(2, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String strMsg) {
                super.onFailure(statusCode, strMsg);
                try {
                    getView().onSignResult(2, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Fetches the check-in configuration for the given id and passes it to showSignDevice. Errors
     * go to the view's onSignSuccess as a string code and a message.
     */
    public void loadSignDeviceScene(RequestContext requestContext, int type) {
        RequestParams params = new RequestParams(requestContext);
        params.put("token", SessionHelper.getCurrentUser().getToken());
        if (type != -1) {
            params.put("id", type);
        }

        RequestParams params1 = CommonRequest.buildIdParams(requestContext, type);

        // Sent through the UserApi singleton with the id parameters built by CommonRequest from
        // type.
        UserApi.getInstance().getCheckinConfig(params1, new CancelableDialogCallback<SignDeviceSence>() {

            @Override
            protected void onSuccess(SignDeviceSence signDeviceSence) {
                handleSceneSuccess(signDeviceSence);
            }

            protected void handleSceneSuccess(SignDeviceSence signDeviceSence) {
                super.onSuccess(signDeviceSence);
                try {
                    getView().showSignDevice(signDeviceSence);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String message) {
                super.onSuccessError(code, message);
                try {
                    // The server's own code and message are passed through unchanged.
                    getView().onSignSuccess(code, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String strMsg) {
                super.onFailure(statusCode, strMsg);
                try {
                    // The transport status is turned into a string, so both error paths give the
                    // view the same (code, message) shape; status 500 arrives as "500".
                    getView().onSignSuccess(String.valueOf(statusCode), strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks the server for the sign count and hands the parsed response to showSignTimes. With no
     * current user, the request goes out without token or userId.
     */
    public void loadSignTimes(RequestContext requestContext) {
        RequestParams params = new RequestParams(requestContext);
        if (SessionHelper.getCurrentUser() != null) {
            params.put("token", SessionHelper.getCurrentUser().getToken());
            params.put("userId", SessionHelper.getCurrentUser().getId());
        }
        HttpRequestHelper.post("service/getSignNum.action", params, new com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object t) {
                // onSuccess receives the body as an Object, and it is cast to String for the
                // parser.
                handleSignTimes((String) t);
            }

            public void handleSignTimes(String t) {
                try {
                    // Parsing and the view call share one try block, so a parse failure is printed
                    // and the view gets nothing.
                    ApiResponse<SignTimes> result = ResponseParser.getInstance().parseSignTimes(BaseApplication.getAppContext(), t);
                    getView().showSignTimes(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                try {
                    // A failed count request is reported through onShakeResult with the transport
                    // error number and message.
                    getView().onShakeResult(errorNo, strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the snapshot for id and shows the loading state when the request starts. The id is
     * always sent; the token only when a user is signed in.
     */
    public void loadShakeCheck(RequestContext requestContext, String id) {
        RequestParams params = new RequestParams(requestContext);
        if (SessionHelper.getCurrentUser() != null) {
            params.put("token", SessionHelper.getCurrentUser().getToken());
        }
        params.put("id", id);
        HttpRequestHelper.post("service/snapshot.action", params, new com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback() {

            @Override
            public void onStart() {
                try {
                    getView().showSignLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Object t) {
                handleShakeCheck((String) t);
            }

            public void handleShakeCheck(String t) {
                // Parsing sits outside the try block, so only exceptions from the view call are
                // caught here.
                ApiResponse<ShakeCheckEntity> result = ResponseParser.getInstance().parseShakeCheckEntity(BaseApplication.getAppContext(), t);
                try {
                    getView().showShakeCheck(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                try {
                    // Failures go to onShakeError rather than hideSignLoading, so the view decides
                    // how to leave the loading state.
                    getView().onShakeError(errorNo, strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
