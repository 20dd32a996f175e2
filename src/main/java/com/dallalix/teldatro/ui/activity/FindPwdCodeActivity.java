/*
 * Lets a user set a new password in two stages: type a four-character picture code to request a
 * verification code, then enter that code and the new password twice to submit. loadData builds
 * the picture-code image URL from a generated key and loads the image. initEvents wires debounced
 * text watchers that copy each input into fields and toggle the two buttons, plus the click
 * handlers. The get-code button sends the current key and picture code through
 * requestValidateCode, and the submit button checks lengths and equality before submitNewPassword
 * posts. picCodeKey is shared state: the shown image, the image-refresh tap and the code request
 * must all use its current value.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.dallalix.teldatro.ActivityStack;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.gson.BaseNetData;
import com.dallalix.teldatro.gson.BaseNetEntityData;
import com.dallalix.teldatro.response.ApiEndpoints;
import com.dallalix.teldatro.result.CommonObj;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.AppUtil;
import com.dallalix.teldatro.util.PhoneUtils;
import com.dallalix.teldatro.util.ToastUtils;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.widgets.XEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class FindPwdCodeActivity extends ToolbarActivity {

    public static final String TAG = FindPwdCodeActivity.class.getSimpleName();

    @Bind(R.id.find_code_phone_infor)
    TextView mPhoneText;
    @Bind(R.id.find_code_validate_code_edt)
    XEditText mCodeEdt;
    @Bind(R.id.find_code_passwd_edt)
    XEditText mPasswdEdt;
    @Bind(R.id.find_code_retry_passwd_edt)
    XEditText mRetryPasswdEdt;
    @Bind(R.id.find_code_btn_login)
    AppCompatButton mBtnSubmit;
    @Bind(R.id.find_code_validate_code_get_btn)
    AppCompatButton mBtnGetCode;
    @Bind(R.id.find_code_pic_code_edt)
    XEditText mPicCodeXEdt;
    @Bind(R.id.find_code_pic_code)
    ImageView mPicCode;
    /**
     * Picture-code input with all whitespace removed; it is sent as valCode when requesting the
     * verification code.
     */
    private String picCode;
    /**
     * Generated in loadData and regenerated on each image tap; the same key goes into the image
     * URL and the pageCode request parameter.
     */
    private String picCodeKey;
    /**
     * Read from the USER_PASSWORD intent extra; the code uses it as the phone number, both masked
     * for display and sent as the phone parameter.
     */
    private String userPassword;
    /**
     * These three hold the latest debounced text of the code, password and retry inputs and are
     * set only by the watchers in initEvents.
     */
    private String validateCode;
    private String newPassword;
    private String retryPassword;

    /**
     * When PhoneUtils accepts the number, keeps the first three characters and everything from
     * index 7 on, so 13812345678 becomes 138****5678; anything else shows as just ****.
     */
    private String maskPhone(String userPhone) {
        if (PhoneUtils.isPhoneNumber(userPhone)) {
            return userPhone.substring(0, 3) + "****" + userPhone
                    .substring(7, userPhone.length());
        }
        return "****";
    }

    @Override
    protected void loadData() {
        setTitle(R.string.title_modify_pwd);

        userPassword = getIntent().getStringExtra("USER_PASSWORD");

        // Focus starts on the picture-code field because the get-code button is enabled only once
        // four characters are typed there.
        mPicCodeXEdt.requestFocus();
        picCodeKey = AppUtil.generateUniqueToken("");
        // picCodeUrlBase must be set before the image load below and before any tap on the image,
        // since both append the key to it.
        picCodeUrlBase = ApiEndpoints.getInstance().getBaseUrl() + "ValidateCode?pageCode=";

        ImageLoader.load(this, picCodeUrlBase + picCodeKey, mPicCode);

    }

    @Override
    protected void initEvents() {
        // Each watcher emits on the main thread 600 ms after the last change, so button state is
        // recomputed once per pause in typing instead of on every keystroke.
        RxTextView.textChanges(mCodeEdt.getXEditText())
                .debounce(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    validateCode = s.toString();

                    requestImSign();
                });
        RxTextView.textChanges(mPasswdEdt.getXEditText())
                .debounce(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    newPassword = s.toString();

                    requestImSign();
                });
        RxTextView.textChanges(mRetryPasswdEdt.getXEditText())
                .debounce(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    retryPassword = s.toString();

                    requestImSign();
                });

        // 图片验证码
        RxTextView.textChanges(mPicCodeXEdt.getXEditText())
                .debounce(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // All whitespace is stripped before the length check, so " ab 12" counts as
                    // the four characters ab12.
                    picCode = s.toString().replaceAll("\\s*", "");

                    // Enabled only with exactly four characters and no countdown running, so
                    // editing this field during a countdown cannot re-enable the button.
                    mBtnGetCode.setEnabled(!isCountingDown() && picCode.length() == 4);
                });

        mBtnSubmit.setOnClickListener(view -> {

            if (mPasswdEdt != null) {
                com.teldatro.framework.utils.ToastUtils.hideKeyboard(this, mPasswdEdt.getXEditText());
            }

            // Checks run in order and only the first failure is shown: code of at least six
            // characters, both passwords of at least six, then equality. For example, new "abc123"
            // with retry "abc124" passes the length checks and stops at the mismatch message.
            if (validateCode.length() < 6) {
                ToastUtils.show(toolbar, getString(R.string.enter_correct_verification_code));
            } else if (newPassword.length() < 6 || retryPassword.length() < 6) {
                ToastUtils.show(toolbar, getString(R.string.password_length_of_at_least_6));
            } else if (!newPassword.equals(retryPassword)) {
                ToastUtils.show(toolbar, getString(R.string.password_not_consistent));
            } else {
                // userPassword is what the update request sends as the phone parameter.
                submitNewPassword(userPassword, validateCode, newPassword);
            }
        });

        mBtnGetCode.setOnClickListener(view -> {
            // The countdown starts before the request, which reads the current picCode and
            // picCodeKey.
            startCountDown(mBtnGetCode, R.string.btn_get_validate_code);
            requestValidateCode();

        });

        mPicCode.setOnClickListener(view -> {
            // Taps within 600 ms of the previous one are ignored, so the image is not reloaded
            // repeatedly.
            if (com.teldatro.framework.utils.ToastUtils.isFastClick(600)) {
                return;
            }
            // The new key is derived from the previous one, and any later code request sends this
            // new key with whatever picture code is typed.
            picCodeKey = AppUtil.generateUniqueToken(picCodeKey);
            ImageLoader.load(this, picCodeUrlBase + picCodeKey, mPicCode);
        });
    }

    /**
     * Image address with the pageCode query value left open for the key; set in loadData.
     */
    private String picCodeUrlBase;

    /**
     * Enables submit only when the code, the new password and the retry are all non-empty; length
     * and equality are checked only on the submit click.
     */
    private void requestImSign() {
        if (TextUtils.isEmpty(validateCode) ||
                TextUtils.isEmpty(newPassword) ||
                TextUtils.isEmpty(retryPassword)) {
            mBtnSubmit.setEnabled(false);
        } else {
            mBtnSubmit.setEnabled(true);
        }
    }

    /**
     * Handler messages, network error callbacks, initViews and onClick have no work to do on this
     * screen.
     */
    @Override
    protected void dispatchMessage(Message msg) {

    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError networkError) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password_code;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Shows a loading dialog, then posts phone, valCode and newPwd to service/updatePswd.action;
     * both the success and failure callbacks dismiss the dialog.
     */
    private void submitNewPassword(String phone, String code, String pwd) {
        RequestParams params = new RequestParams(this);
        params.put("phone", phone);
        params.put("valCode", code);
        params.put("newPwd", pwd);
        showHttpLoading(getString(R.string.dialog_wait_message), "service/updatePswd.action",
                params, false);
        HttpRequestHelper.post("service/updatePswd.action", params, new HttpResponseCallback<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(String result) {
                super.onSuccess(result);
                dismissLoadingDialogs();
                // fastjson parses the reply into the generic result wrapper, and only its result
                // string is examined below.
                BaseNetData baseNetData = JSON.parseObject(result,
                        new TypeReference<BaseNetData<BaseNetEntityData<String>>>() {

                        });
                // Any result other than "ok" is reported as a wrong verification code rather than
                // a network problem.
                if (baseNetData == null || !"ok".equals(baseNetData.getResult())) {
                    ToastUtils.show(toolbar, getString(R.string.verification_code_error));
                } else {
                    com.teldatro.framework.utils.ToastUtils.showToast(FindPwdCodeActivity.this,
                            getString(R.string.modify_success_re_landing));
                    // On success, this activity and FindPwdActivity are both closed through
                    // ActivityStack by their TAG values.
                    ActivityStack.getInstance().finishActivity(TAG);
                    ActivityStack.getInstance().finishActivity(FindPwdActivity.TAG);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
                dismissLoadingDialogs();
                // Transport failures show the library's error message text directly.
                ToastUtils.show(toolbar, error_msg);
            }
        });

    }

    /**
     * Does nothing when the intent supplied no number. Otherwise it shows the masked number,
     * starts the countdown and posts phone, pageCode and valCode to
     * service/sendValidateCode.action.
     */
    private void requestValidateCode() {
        if (TextUtils.isEmpty(userPassword)) {
            return;
        }

        mPhoneText.setText(
                String.format(getString(R.string.find_pass_word_phone_infor), maskPhone
                        (userPassword)));

        startCountDown(mBtnGetCode, R.string.btn_get_validate_code);

        RequestParams params = new RequestParams(this);
        params.put("phone", userPassword);
        // pageCode and valCode pair the key of the currently shown image with the code typed for
        // it.
        params.put("pageCode", picCodeKey);
        params.put("valCode", picCode);

        HttpRequestHelper.post("service/sendValidateCode.action", params, new HttpResponseCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                Logger.log(TAG, result);

                BaseNetData<CommonObj> response = JSON.parseObject(result,
                        new TypeReference<BaseNetData<CommonObj>>() {

                        });

                if (response == null) {
                    ToastUtils.show(toolbar, getString(R.string.get_code_fail));
                    return;
                }
                // The result string picks the outcome: ok reveals the phone text and moves focus
                // to the new password field; CODE_ERROR asks for the picture code again and
                // cancels the countdown after 2 seconds so another request can be made;
                // USER_OVERDUE reports an expired user.
                switch (response.getResult()) {
                    case "ok":
                        ToastUtils.show(toolbar, getString(R.string.code_sent_successfully_please_check));
                        mPhoneText.setVisibility(View.VISIBLE);
                        mPasswdEdt.getXEditText().requestFocus();
                        break;
                    case "CODE_ERROR":
                        ToastUtils.show(toolbar, getString(R.string.enter_correct_pic_code));
                        handler.postDelayed(() -> {
                            cancelCountDownButton(mBtnGetCode,
                                    R.string.btn_get_validate_code);
                        }, 2000);
                        break;
                    case "USER_OVERDUE":
                        ToastUtils.show(toolbar, getString(R.string.user_expired));
                        break;
                    default:
                        // Any other result looks at the error code in the data: 160040 gets the
                        // get_code_time_fail message, and every other value gets the generic
                        // failure message.
                        if (response.getData().getErrorCode() == 160040) {
                            ToastUtils.show(toolbar, getString(R.string.get_code_time_fail));
                        } else {
                            ToastUtils.show(toolbar, getString(R.string.get_code_fail));
                        }
                        break;
                }
            }

            // Transport failures produce no message here.
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }
}
