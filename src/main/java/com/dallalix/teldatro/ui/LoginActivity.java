/*
 * Login runs as a chain of three steps, each started only by the previous one's success. login()
 * checks the fields and sends the credentials. loadServerAddress then stores the server map using
 * the new token. Finally, onLoggedIn writes the session, posts the login events, and opens the
 * home screen. A failure at any step shows a toast and leaves the user here, so no session data is
 * written until both requests succeed.
 */
package com.dallalix.teldatro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.oblaria.okhttplib.okhttp.HttpClientManager;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.LoginCompleteEvent;
import com.dallalix.teldatro.event.UserLoginEvent;
import com.dallalix.teldatro.model.ServerUrlModel;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.networkApi.AuthHelper;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.service.UserApi;
import com.dallalix.teldatro.services.GetPeopleService;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.session.UserCookieStore;
import com.dallalix.teldatro.tencentlive.model.MySelfInfo;
import com.dallalix.teldatro.ui.activity.DemonstrationActivity;
import com.dallalix.teldatro.ui.activity.FindPwdActivity;
import com.dallalix.teldatro.ui.activity.RegisterActivity;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.ErrorMessageResolver;
import com.dallalix.teldatro.util.ServiceUtils;
import com.dallalix.teldatro.widgets.MaterialDialog;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.PrefsHelper;
import com.teldatro.framework.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Account and password login (service/mobileLogin.action). After a login the session is set up as
 * at start (server map, auth headers, stored user, UserLoginEvent, user list download) and the home
 * screen opens. Links to the SMS-code login, registration and password recovery.
 * Extras: "USER_NAME" (boolean, after a password change: the last account is filled in),
 * "push_kicked"/"push_title" (a message shown on opening, e.g. after the certificate upload).
 */
public class LoginActivity extends ToolbarActivity {

    /**
     * DemonstrationActivity's INTENT_LOGIN_TYPE for the SMS-code login.
     */
    private static final int LOGIN_TYPE_MOBILE = 10001;

    private EditText accountEdt;
    private EditText passwordEdt;
    private Button loginButton;
    private TextView smsLoginTv;
    private TextView registerTv;
    private TextView findPwdTv;
    /**
     * Set only when a message is shown on opening; onDestroy dismisses it if it is still visible.
     */
    private MaterialDialog messageDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initFields() {
        super.initFields();
        accountEdt = (EditText) findViewById(R.id.login_account_edt);
        passwordEdt = (EditText) findViewById(R.id.login_password_edt);
        loginButton = (Button) findViewById(R.id.login_btn);
        smsLoginTv = (TextView) findViewById(R.id.login_sms_tv);
        registerTv = (TextView) findViewById(R.id.login_register_tv);
        findPwdTv = (TextView) findViewById(R.id.login_find_pwd_tv);
    }

    @Override
    public void initViews() {

    }

    @Override
    public boolean clearSceneReturnData() {
        // The login screen is a root: no back arrow.
        return false;
    }

    @Override
    protected void initEvents() {
        // The activity itself is the click listener, and onClick dispatches by view id.
        loginButton.setOnClickListener(this);
        smsLoginTv.setOnClickListener(this);
        registerTv.setOnClickListener(this);
        findPwdTv.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        setTitle(R.string.btn_login);
        // The account of the last login (saved as "USER_NAME" after each login) is filled in.
        String lastAccount = (String) PrefsHelper.getInstance("TELDATRO_APP.prefs").get(this, "USER_NAME", "");
        // Focus moves to the password only when a saved account was filled in.
        if (!TextUtils.isEmpty(lastAccount)) {
            accountEdt.setText(lastAccount);
            passwordEdt.requestFocus();
        }
        Bundle extras = getIntent().getExtras();
        // The dialog appears only when push_kicked is non-empty. push_title is optional, and when
        // it is empty the dialog shows no title.
        if (extras != null && !TextUtils.isEmpty(extras.getString("push_kicked"))) {
            showMessage(extras.getString("push_title"), extras.getString("push_kicked"));
        }
    }

    private void showMessage(String title, String message) {
        messageDialog = new MaterialDialog(this);
        if (!TextUtils.isEmpty(title)) {
            messageDialog.setTitle(title);
        }
        messageDialog.setMessage(message).setCancelable(true)
                .setPositiveButton(R.string.commit, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        messageDialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                login();
                break;
            // Opens the SMS-code login on top of this screen, which stays open underneath.
            case R.id.login_sms_tv: {
                Intent intent = new Intent(this, DemonstrationActivity.class);
                intent.putExtra("INTENT_LOGIN_TYPE", LOGIN_TYPE_MOBILE);
                startActivity(intent);
                break;
            }
            case R.id.login_register_tv:
                startActivity2(RegisterActivity.class);
                break;
            case R.id.login_find_pwd_tv:
                startActivity2(FindPwdActivity.class);
                break;
            default:
                break;
        }
    }

    private void login() {
        // The account is trimmed but the password is not, so spaces in a password are sent as
        // typed.
        final String account = accountEdt.getText().toString().trim();
        String password = passwordEdt.getText().toString();
        // The checks run in order, so only the first empty field is reported.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(this, getString(R.string.login_account_can_not_be_empty));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(this, getString(R.string.password_can_not_be_empty));
            return;
        }
        ToastUtils.hideSoftInput(this, passwordEdt);
        // Headers are reset before the request; onLoggedIn sets them again for the user who logs
        // in.
        HttpClientManager.getInstance().resetHeaders();
        RequestParams params = new RequestParams(this);
        params.put("userName", account);
        params.put("password", password);
        UserApi.getInstance().login(params, new LoadingCallback<User>(this, R.string.message_login_ing) {
            @Override
            protected void onSuccess(User user) {
                super.onSuccess(user);
                // A success with no user body is treated as a failed login.
                if (user != null) {
                    loadServerAddress(user, account);
                } else {
                    ToastUtils.showToast(LoginActivity.this, getString(R.string.login_failed_re_login));
                }
            }

            @Override
            protected void onSuccessError(String code, String reason) {
                super.onSuccessError(code, reason);
                // The code is mapped to text by ErrorMessageResolver; the server's reason string
                // is not shown.
                ToastUtils.showToast(LoginActivity.this, ErrorMessageResolver.getErrorMessage(code, LoginActivity.this));
            }

            @Override
            public void onFailure(int errorNo, String errorMsg) {
                super.onFailure(errorNo, errorMsg);
                ToastUtils.showToast(LoginActivity.this, getString(R.string.login_failed_re_login));
            }
        });
    }

    /**
     * As SplashActivity after its token check: the server map is stored, then the session.
     */
    private void loadServerAddress(final User user, final String account) {
        RequestParams params = new RequestParams(this);
        // Uses the token from the login reply, since no session is stored yet.
        params.put("token", user.getToken());
        UserApi.getInstance().getServerMap(params, new LoadingCallback<ServerUrlModel>() {
            @Override
            protected void onSuccess(ServerUrlModel model) {
                super.onSuccess(model);
                // Without a map the chain stops here: nothing of the session is stored and the
                // user stays on this screen.
                if (model == null) {
                    ToastUtils.showToast(LoginActivity.this, getString(R.string.login_failed_re_login));
                    return;
                }
                // Kept in its own SERVER_ADDR prefs file and written before the session, so the
                // map is in place before home opens.
                PrefsHelper.getInstance("SERVER_ADDR").put(getApplicationContext(), "SERVER_NEW_ADDR_KEY", JSONObject.toJSONString(model));
                onLoggedIn(user, account);
            }

            @Override
            protected void onSuccessError(String code, String reason) {
                super.onSuccessError(code, reason);
                ToastUtils.showToast(LoginActivity.this, getString(R.string.login_failed_re_login));
            }

            @Override
            public void onFailure(int errorNo, String errorMsg) {
                super.onFailure(errorNo, errorMsg);
                ToastUtils.showToast(LoginActivity.this, getString(R.string.login_failed_re_login));
            }
        });
    }

    private void onLoggedIn(User user, String account) {
        AuthHelper.setAuthHeaders(this, user);
        // The previous user is cleared before the new one is saved.
        UserCookieStore.getInstance(this).clearUser(this);
        // The push info is uploaded again for the new user.
        PrefsHelper.getInstance("TELDATRO_APP.prefs").put(this, "PUSH_INFO_UPLOAD", false);
        UserCookieStore.getInstance(this).saveUser(this, user);
        // Saved so loadData fills this account in the next time the login screen opens.
        PrefsHelper.getInstance("TELDATRO_APP.prefs").put(this, "USER_NAME", account);
        // IM is marked as not signed in for the new user.
        SessionHelper.setImState(false);
        // 腾讯直播用户信息
        MySelfInfo.getInstance().clearCache(getApplicationContext());
        // The account name serves as the live id and the show name as the nickname.
        MySelfInfo.getInstance().setId(user.getUserName());
        MySelfInfo.getInstance().setNickName(user.getShowName());
        MySelfInfo.getInstance().setToken(user.getToken());
        MySelfInfo.getInstance().setAvatar(user.getThumbUrl());
        MySelfInfo.getInstance().writeToCache(getApplicationContext());

        // Posted before the home screen starts, so only subscribers already registered receive
        // these events.
        EventBus.getDefault().post(new UserLoginEvent());
        EventBus.getDefault().post(new LoginCompleteEvent());
        ServiceUtils.startService(this, new Intent(this, GetPeopleService.class));
        getBaseApp().onUserLoggedIn();
        // Opens the home screen as the last step, after all session state has been written.
        startActivityAndFinish(HomeActivity.class);
    }

    @Override
    protected void onDestroy() {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError error) {

    }

    @Override
    protected void dispatchMessage(Message msg) {

    }
}
