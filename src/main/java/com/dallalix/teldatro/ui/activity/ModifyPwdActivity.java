/*
 * Changes the signed-in user's password using three inputs: the old password, the new one and the
 * new one repeated. Each field's watcher stores its trimmed text and calls requestImSign, which
 * enables submit only while all three hold text. The click handler checks the values in turn, and
 * if all checks pass, submitPasswordChange sends them. A success and an invalid token both log the
 * user out and open LoginActivity.
 */
package com.dallalix.teldatro.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.LogoutEvent;
import com.dallalix.teldatro.gson.BaseOperateEntity;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.ui.LoginActivity;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.PhoneValidator;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.XEditText;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改用户密码页面
 */
public class ModifyPwdActivity extends ToolbarActivity {


    @ViewInject(R.id.modify_old_pwd)
    private XEditText oldPwdInput;

    @ViewInject(R.id.modify_new_pwd)
    private XEditText newPwdInput;

    @ViewInject(R.id.modify_new_retry_pwd)
    private XEditText retryPwdInput;

    @ViewInject(R.id.modify_btn_submit)
    private Button submitButton;

    /**
     * Trimmed field values, null until the matching field is first edited; the watchers store the
     * new-password field's text in retryPassword and the repeat field's text in newPassword.
     */
    private String oldPassword = null;
    private String retryPassword = null;
    private String newPassword = null;

    public static final String TAG = ModifyPwdActivity.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_btn_submit:
                if (oldPwdInput != null) {
                    ToastUtils.hideKeyboard(this, oldPwdInput.getXEditText());
                }

                // The checks run in order and stop at the first failure. Neither new value may
                // contain Chinese characters per PhoneValidator, all three trimmed values need at
                // least 6 characters, the new value must equal the repeat exactly, and it must
                // differ from the old one ignoring case. For example, a new value of "abc12" stops
                // at the length check. requestImSign enables the button only when all three values
                // are non-empty.
                if (PhoneValidator.containsChinese(retryPassword) || PhoneValidator.containsChinese(newPassword)) {
                    ToastUtils.showToast(this, getString(R.string.password_can_not_has_chinese));
                    return;
                }
                if (newPassword.length() < 6 || oldPassword.length() < 6 || retryPassword.length() < 6) {
                    ToastUtils.showToast(this, getString(R.string.password_length_of_at_least_6));
                    return;
                }

                // The new-versus-old comparison ignores case, so "Abcdef" and "abcdef" count as the
                // same password there.
                if (!newPassword.equals(retryPassword)) {
                    ToastUtils.showToast(this, getString(R.string.password_not_consistent));
                    return;
                }
                if (newPassword.equalsIgnoreCase(oldPassword)) {
                    ToastUtils.showToast(this, getString(R.string.password_can_not_same));
                    return;
                }
                // Past the equality check newPassword equals retryPassword, so the value sent as
                // newPasswd matches both fields whichever name holds which.
                submitPasswordChange();
                break;
        }
    }

    @Override
    protected void initEvents() {
        // The activity itself handles the click, in onClick's switch on the view id.
        submitButton.setOnClickListener(this);

        newPwdInput.setOnXEditTextChangedListener(new XEditText.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every watcher re-runs requestImSign, so the button's state follows all three
                // fields.
                retryPassword = s.toString().trim();
                requestImSign();
            }
        });
        retryPwdInput.setOnXEditTextChangedListener(new XEditText.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The repeat field's text is stored in newPassword.
                newPassword = s.toString().trim();
                requestImSign();
            }
        });
        oldPwdInput.setOnXEditTextChangedListener(new XEditText.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                oldPassword = s.toString().trim();
                requestImSign();
            }
        });
    }

    @Override
    protected void loadData() {
        setTitle(R.string.title_modify_pwd);

        // Stays disabled until the watchers see text in all three fields.
        submitButton.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        // Focus goes to the old-password field on each resume, and the keyboard opens on it 200 ms
        // later through the base class's handler.
        oldPwdInput.getXEditText().requestFocus();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showKeyboard(ModifyPwdActivity.this, oldPwdInput.getXEditText());
            }
        }, 200);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        if (oldPwdInput != null) {
            ToastUtils.hideKeyboard(this, oldPwdInput.getXEditText());
        }
    }

    @Override
    protected void dispatchMessage(Message msg) {
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }


    private void requestImSign() {
        // Input of only whitespace counts as empty, because the watchers trim before storing.
        if (TextUtils.isEmpty(retryPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }


    /**
     * 修改密码 api = service/setPasswd.action
     */
    private void submitPasswordChange() {
        // Sends the token, with the old password as passwd and the new one as newPasswd; the
        // loading dialog opens in onStart, and each response path dismisses it first.
        RequestParams params = new RequestParams(this);
        params.put("token", getCurrentUser().getToken());
        params.put("passwd", oldPassword);
        params.put("newPasswd", newPassword);

        HttpRequestHelper.post("service/setPasswd.action", params, new HttpResponseCallback() {

            @Override
            public void onSuccess(Object o) {
                parseResponse((String) o);
            }

            public void parseResponse(String response) {
                dismissLoadingDialogs();
                ApiResponse<BaseOperateEntity> result = ResponseParser.getInstance().parseBaseOperate(ModifyPwdActivity.this, response);

                // 24578 失败，24577 成功
                if (result.getCode() == ApiResponse.CODE_FAILURE) {
                    // An INVALID_TOKEN failure, matched ignoring case, logs out, posts LogoutEvent
                    // and replaces this screen with LoginActivity; other failures toast the server
                    // message.
                    if (result.getData().getMessage().equalsIgnoreCase("INVALID_TOKEN")) {
                        getBaseApp().logout();
                        EventBus.getDefault().post(new LogoutEvent());
                        startActivityAndFinish(LoginActivity.class);
                    } else {
                        ToastUtils.showToast(getApplicationContext(), result.getData().getMessage());
                    }
                } else if (result.getCode() == ApiResponse.CODE_SUCCESS) {
                    // A changed password also ends the session: LoginActivity opens with USER_NAME
                    // set to true and this screen finishes, then the app logs out and LogoutEvent
                    // is posted.
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.modify_success_re_login));
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("USER_NAME", true);
                    startActivityWithBundleAndFinish(LoginActivity.class, bundle);

                    getBaseApp().logout();
                    EventBus.getDefault().post(new LogoutEvent());
                }
            }

            @Override
            public void onStart() {
                showCancelableLoading(getString(R.string.dialog_wait_message));
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissLoadingDialogs();
                // Transport failures show the library's message text rather than an error number.
                ToastUtils.showToast(ModifyPwdActivity.this, strMsg);
            }
        });
    }


}
