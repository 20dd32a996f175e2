/*
 * Runs the phone sign-up screen: it keeps the trimmed text of five inputs, asks the server for an
 * SMS validation code, then submits the registration. Every text change stores its field and calls
 * requestImSign, which enables the register button only when all five values are non-empty, so
 * register can rely on them being set. The code button validates the phone, starts
 * CodeCountdownTask on the handler and posts to sendValidateCode.action; codeSending and
 * countdownSeconds are shared between that click and the task. A successful registration saves the
 * user, posts RegisterSuccessEvent and opens HomeActivity.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.RegisterSuccessEvent;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.session.UserCookieStore;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.PhoneValidator;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.PrefsHelper;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.XEditText;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends ToolbarActivity {

    public static final String TAG = "RegisterActivity";

    @ViewInject(R.id.register_mobile_edt)
    private XEditText mobileEdt;

    @ViewInject(R.id.register_validate_code_edt)
    private XEditText validateCodeEdt;

    @ViewInject(R.id.register_name_edt)
    private XEditText nameEdt;

    @ViewInject(R.id.register_passwd_edt)
    private XEditText passwordEdt;

    @ViewInject(R.id.register_retry_passwd_edt)
    private XEditText retryPasswordEdt;

    @ViewInject(R.id.register_btn_login)
    private Button loginButton;

    @ViewInject(R.id.register_validate_code_get_btn)
    private Button getValidateCodeButton;

    /**
     * Each input value stays null until its field first changes, then holds the trimmed text.
     */
    private String mobile = null;

    private String validateCode = null;

    private String userName = null;

    private String password = null;

    private String retryPassword = null;

    /**
     * Length of the code-button lockout in seconds; countdownSeconds counts down from it and is
     * set back to it when the lockout ends.
     */
    private static final int COUNTDOWN_SECONDS = 60;

    private int countdownSeconds = COUNTDOWN_SECONDS;

    /**
     * True from the moment a code request is sent until CodeCountdownTask finishes, so taps in
     * between send nothing.
     */
    private boolean codeSending = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_validate_code_get_btn:

                // isFastClick(1000L) filters repeat taps on the code button; the register button
                // uses 2000L.
                if (ToastUtils.isFastClick(1000L)) {
                    return;
                }

                // Checks run in order: empty phone, then phone format, then whether a code request
                // is already running; only when all pass is a request sent.
                if (!TextUtils.isEmpty(mobile)) {
                    if (!PhoneValidator.isValidPhone(mobile)) {
                        ToastUtils.showToast(this, getString(R.string.enter_correct_phone_number));
                    } else {
                        if (!codeSending) {
                            // The button is disabled and the countdown started before the request
                            // is posted, and the countdown runs its full length whatever the
                            // server answers.
                            getValidateCodeButton.setEnabled(false);
                            codeSending = true;
                            handler.post(new CodeCountdownTask());

                            RequestParams params = new RequestParams(this);
                            params.put("phone", mobile);

                            HttpRequestHelper.post("service/sendValidateCode.action", params, new HttpResponseCallback() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onFailure(int statusCode, String error_msg) {

                                }

                                @Override
                                public void onSuccess(Object responseObj) {
                                    handleResponse((String) responseObj);
                                }

                                public void handleResponse(String response) {

                                    Logger.debug(TAG, response);

                                    // The reply is parsed with parseUserLogin, the same parser
                                    // register uses; a non-success code shows the message carried
                                    // in the response data.
                                    ApiResponse<User> apiRsp = ResponseParser.getInstance().parseUserLogin(RegisterActivity.this, response);
                                    switch (apiRsp.getCode()) {
                                        case ApiResponse.CODE_SUCCESS:
                                            ToastUtils.showToast(RegisterActivity.this, getString(R.string.code_sent_successfully_please_check));
                                            break;
                                        default:
                                            ToastUtils.showToast(RegisterActivity.this, apiRsp.getData().getMessage());
                                            break;
                                    }
                                }
                            });
                        }
                    }
                } else {
                    ToastUtils.showToast(this, getString(R.string.phone_number_can_not_be_empty));
                }
                break;
            case R.id.register_btn_login:
                if (ToastUtils.isFastClick(2000L)) {
                    return;
                }
                // Hides the soft keyboard before validating and sending.
                if (mobileEdt != null) {
                    ToastUtils.hideSoftKeyboard(this, mobileEdt.getXEditText());
                }
                register();
                break;
        }
    }

    @Override
    protected void dispatchMessage(Message msg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_new;
    }

    @Override
    public boolean showTitle() {
        return true;
    }

    @Override
    protected void setListeners() {
        getValidateCodeButton.setOnClickListener(this);

        loginButton.setOnClickListener(this);

        // Every listener below does the same for its own field: store the trimmed text, then
        // re-check the register button with requestImSign.
        mobileEdt.setOnXEditTextChangedListener(new XEditText.TextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mobile = editable.toString().trim();
                requestImSign();
            }
        });

        validateCodeEdt.setOnXEditTextChangedListener(new XEditText.TextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                validateCode = editable.toString().trim();
                requestImSign();
            }
        });

        nameEdt.setOnXEditTextChangedListener(new XEditText.TextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                userName = editable.toString().trim();
                requestImSign();
            }
        });

        passwordEdt.setOnXEditTextChangedListener(new XEditText.TextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                password = editable.toString().trim();
                requestImSign();
            }
        });

        retryPasswordEdt.setOnXEditTextChangedListener(new XEditText.TextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                retryPassword = editable.toString().trim();
                requestImSign();
            }
        });
    }

    @Override
    protected void initData() {

        setTitle(R.string.title_register_user);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(TAG);

        // Focus goes to the phone field, and the keyboard is shown 200 ms later through the
        // handler.
        mobileEdt.getXEditText().requestFocus();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showSoftKeyboard(RegisterActivity.this, mobileEdt.getXEditText());
            }
        }, 200L);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Ends the analytics page started in onResume under the same TAG.
        MobclickAgent.onPageEnd(TAG);
        if (mobileEdt != null) {
            ToastUtils.hideSoftKeyboard(this, mobileEdt.getXEditText());
        }
    }

    @Override
    public void onPageReady() {
    }

    @Override
    public void onNetworkError(NetworkResponse.NetworkError networkError) {
    }

    @Override
    public boolean clearSceneReturnData() {
        return true;
    }

    /**
     * Example: phone, code, name and password are filled but the repeat field holds only spaces;
     * it trims to empty, so the button stays disabled.
     */
    private void requestImSign() {
        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(validateCode) && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty
                (password) && !TextUtils.isEmpty(retryPassword)) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    /**
     * Validation order is phone format, then equal passwords, then length; the length is read from
     * retryPassword, which equals password at that point. A five-character password such as
     * "abc12" typed twice passes the first two checks and is rejected here.
     */
    private void register() {

        if (!PhoneValidator.isValidPhone(mobile)){
            ToastUtils.showToast(this, getString(R.string.enter_correct_phone_number));
            return;
        }

        if (!password.equals(retryPassword)){
            ToastUtils.showToast(this.getApplicationContext(), getString(R.string.password_not_consistent));
            return;
        }

        if (retryPassword.length() < 6){
            ToastUtils.showToast(this.getApplicationContext(), getString(R.string.password_length_of_at_least_6));
            return;
        }

        // The server receives the phone, the SMS code as valCode, the password and the username.
        RequestParams params = new RequestParams(this);
        params.put("phone", mobile);
        params.put("valCode", validateCode);
        params.put("password", password);
        params.put("username", userName);

        HttpRequestHelper.post("service/phoneRegister.action", params, new HttpResponseCallback() {
            @Override
            public void onStart() {
                // showProgress runs when the request starts; requestHandle is called on failure
                // and at the top of handleResponse, so both outcomes pass through it.
                showProgress(getString(R.string.message_register_ing));
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                requestHandle();
                ToastUtils.showToast(RegisterActivity.this, error_msg);
            }

            @Override
            public void onSuccess(Object responseObj) {
                handleResponse((String) responseObj);
            }

            public void handleResponse(String response) {

                Logger.debug(TAG, response);

                requestHandle();
                ApiResponse<User> apiRsp = ResponseParser.getInstance().parseUserLogin(RegisterActivity.this, response);
                switch (apiRsp.getCode()) {
                    case ApiResponse.CODE_SUCCESS:
                        // With a success code but no user object nothing further happens: no toast
                        // and no navigation.
                        User user = apiRsp.getData().getObject();
                        if (user != null) {
                            // PUSH_INFO_UPLOAD is set to false in TELDATRO_APP.prefs before the
                            // user is stored; then the event is posted and HomeActivity launched.
                            PrefsHelper.getInstance("TELDATRO_APP.prefs").putValue(RegisterActivity.this, "PUSH_INFO_UPLOAD", false);
                            UserCookieStore.getInstance(RegisterActivity.this).saveUser(RegisterActivity.this, user);

                            RegisterSuccessEvent event = new RegisterSuccessEvent();
                            EventBus.getDefault().post(event);

                            launchActivity(HomeActivity.class);
                        }
                        break;
                    default:
                        ToastUtils.showToast(RegisterActivity.this, apiRsp.getData().getMessage());
                        break;
                }
            }
        });
    }

    /**
     * Each run shows the remaining seconds, decrements, and reposts itself one second later while
     * the count is zero or more. Starting at 60 the label runs 60 down to 0; the run that shows 0
     * drops the count to -1, so it resets the count to 60, clears codeSending, re-enables the
     * button and restores its label, about 60 seconds after the first run.
     */
    private class CodeCountdownTask implements Runnable {

        @Override
        public void run() {
            getValidateCodeButton.setText("(" + countdownSeconds + getString(R.string.after_re_acquisition));
            countdownSeconds--;
            if (countdownSeconds >= 0) {
                handler.postDelayed(this, 1000L);
            } else {
                countdownSeconds = COUNTDOWN_SECONDS;
                codeSending = false;
                getValidateCodeButton.setEnabled(true);
                getValidateCodeButton.setText(getString(R.string.btn_get_validate_code));
            }
        }
    }
}
