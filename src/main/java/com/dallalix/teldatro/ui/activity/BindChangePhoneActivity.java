/*
 * Binds a new phone number in two steps. The code button checks the number, starts the button
 * countdown and asks for a code; either failure path cancels the countdown so the user can ask
 * again. Submit checks the number again, requires a non-empty code and sends both with the user's
 * token. Only an accepted update returns a result, then the page closes. Both buttons ignore taps
 * that ToastUtils.isFastClick(1000) reports as too quick.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.ui.base.OperateCallback;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.PhoneValidator;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;

/**
 * Binds a phone number to the account: a code is sent to the number
 * (service/sendValidateCode.action, as at registration), then number and code go to
 * service/setUserInfo.action. Returns RESULT_OK with the number (extra "phoneNum").
 */
public class BindChangePhoneActivity extends ToolbarActivity {

    private EditText phoneEdt;
    private EditText codeEdt;
    private Button getCodeButton;
    private Button submitButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_change_phone;
    }

    @Override
    protected void initFields() {
        super.initFields();
        phoneEdt = (EditText) findViewById(R.id.bind_change_phone_edt);
        codeEdt = (EditText) findViewById(R.id.bind_change_phone_code_edt);
        getCodeButton = (Button) findViewById(R.id.bind_change_phone_get_code_btn);
        submitButton = (Button) findViewById(R.id.bind_change_phone_submit_btn);
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initEvents() {
        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        setTitle(R.string.my_profile_bind_phone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_change_phone_get_code_btn:
                // The fast-click test runs first. checkPhone runs a second time only when the
                // first call returned a number, so an invalid number shows its toast once.
                if (!ToastUtils.isFastClick(1000) && checkPhone() != null) {
                    sendCode(checkPhone());
                }
                break;
            case R.id.bind_change_phone_submit_btn:
                if (ToastUtils.isFastClick(1000)) {
                    return;
                }
                String phone = checkPhone();
                if (phone == null) {
                    return;
                }
                // The code is only checked for being non-empty; its format is left to the server.
                String code = codeEdt.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(this, getString(R.string.enter_verification_code));
                    return;
                }
                bindPhone(phone, code);
                break;
            default:
                break;
        }
    }

    /**
     * The number typed, or null after telling what is wrong with it.
     */
    private String checkPhone() {
        String phone = phoneEdt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, getString(R.string.phone_number_can_not_be_empty));
            return null;
        }
        // A number that is not empty but fails PhoneValidator gets its own message.
        if (!PhoneValidator.isValidPhone(phone)) {
            ToastUtils.showToast(this, getString(R.string.enter_correct_phone_number));
            return null;
        }
        return phone;
    }

    private void sendCode(String phone) {
        // The countdown starts before the request is sent; both the failure callback and a
        // non-success code cancel it.
        startCountDown(getCodeButton, R.string.btn_get_validate_code);
        RequestParams params = new RequestParams(this);
        params.put("phone", phone);
        HttpRequestHelper.post("service/sendValidateCode.action", params, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((String) o);
            }

            private void handleResponse(String response) {
                // The reply is parsed with parseUserLogin, and only its code and message are used.
                ApiResponse<User> result = ResponseParser.getInstance().parseUserLogin(BindChangePhoneActivity.this, response);
                if (result.getCode() == ApiResponse.CODE_SUCCESS) {
                    ToastUtils.showToast(BindChangePhoneActivity.this, getString(R.string.code_sent_successfully_please_check));
                    // Moves focus to the code field so the user can type the code right away.
                    codeEdt.requestFocus();
                } else {
                    cancelCountDownButton(getCodeButton, R.string.btn_get_validate_code);
                    // A non-success code shows the server's own message.
                    ToastUtils.showToast(BindChangePhoneActivity.this, result.getData().getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                cancelCountDownButton(getCodeButton, R.string.btn_get_validate_code);
                // A network failure shows a general message instead of the server's.
                ToastUtils.showToast(BindChangePhoneActivity.this, getString(R.string.get_code_fail));
            }
        });
    }

    private void bindPhone(final String phone, String code) {
        // Hides the keyboard before the wait dialog appears.
        ToastUtils.hideSoftInput(this, codeEdt);
        RequestParams params = new RequestParams(this);
        // Assumes a signed-in user; getCurrentUser() is used without a null check.
        params.put("token", getCurrentUser().getToken());
        params.put("tel", phone);
        params.put("valCode", code);
        showHttpLoading(getString(R.string.dialog_wait_message), "service/setUserInfo.action", params, false);
        HttpRequestHelper.post("service/setUserInfo.action", params, new OperateCallback(this) {
            @Override
            protected void onAccepted() {
                ToastUtils.showToast(BindChangePhoneActivity.this, getString(R.string.edit_success));
                Intent data = new Intent();
                // The number is returned as "phoneNum" so the caller can show it without
                // reloading.
                data.putExtra("phoneNum", phone);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    protected void dispatchMessage(Message msg) {

    }
}
