/*
 * Runs the startup login and chooses the first screen. loadData records device info, sets up
 * notifications and statistics, then logs in with the intent's token or, failing that, the stored
 * one. With neither token, it clears the stored user and opens LoginActivity. A successful
 * getMyInfo chains into getServerMap, whose result stores the server map, auth headers and user,
 * starts GetPeopleService, then routes to HomeActivity or the guide. An error or null result on
 * either call shows a toast and opens LoginActivity.
 */
package com.dallalix.teldatro.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.oblaria.okhttplib.okhttp.HttpClientManager;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.FirstInstallEvent;
import com.dallalix.teldatro.event.UserLoginEvent;
import com.dallalix.teldatro.model.ServerUrlModel;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.networkApi.AuthHelper;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.service.UserApi;
import com.dallalix.teldatro.push.NotificationUtils;
import com.dallalix.teldatro.services.GetPeopleService;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.session.UserCookieStore;
import com.dallalix.teldatro.statistics.StatisticsHelper;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.CrashReporter;
import com.dallalix.teldatro.util.ServiceUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.PrefsHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：含有业务逻辑的启动引导页面
 */
public class SplashActivity extends ToolbarActivity {

	private String token;

	private String savedToken;

	private String fromSource;

	@Override
	public void initViews() {

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void loadData() {
		// Set cached device infos.
		AppConstants.DeviceInfo.sdkVersion = Build.VERSION.SDK_INT;
		// The same literal is compared with the stored install version code in loadServerAddress.
		AppConstants.DeviceInfo.versionCode = 3220201;
		AppConstants.DeviceInfo.versionName = "3.22.02.01_release";

		// Notification channels exist only from Android O onward.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationUtils notificationUtils = new NotificationUtils(this);
			notificationUtils.createChannel();
		}

		StatisticsHelper.getInstance().syncToServer(getApplicationContext());

		// The intent token takes precedence over the saved one in checkLoginState. A non-empty
		// "from" extra is handed to the application object.
		token = getIntent().getStringExtra("token");
		fromSource = getIntent().getStringExtra("from");
		if (!TextUtils.isEmpty(fromSource)) {
			getBaseApp().setFromSource(fromSource);
		}

		savedToken = SessionHelper.getToken();
		checkLoginState();
	}

	private void requestImSign() {
		Intent intent = new Intent(SplashActivity.this, GetPeopleService.class);
		ServiceUtils.startService(SplashActivity.this, intent);
	}

	private void checkLoginState() {
		if (!TextUtils.isEmpty(token)) {
			loginWithToken(token);
		} else {
			if (!TextUtils.isEmpty(savedToken)) {
				loginWithToken(savedToken);
			} else {
				UserCookieStore.getInstance(SplashActivity.this).clearUser(SplashActivity.this);
				startActivityAndFinish(LoginActivity.class);
			}
		}
	}

	private void loginWithToken(String token) {
		// Headers are reset before this request, and auth headers are set again only after
		// getServerMap succeeds.
		HttpClientManager.getInstance().resetHeaders();
		RequestParams params = new RequestParams(this);
		params.put("token", token);
		UserApi.getInstance().getMyInfo(params, new LoadingCallback() {
			@Override
			protected void onSuccess(Object o) {
				handleUser((User) o);
			}

			// A null user or a server-side error clears the stored user before opening
			// LoginActivity. A failure in onFailure opens LoginActivity without clearing it.
			protected void handleUser(User user) {
				super.onSuccess(user);
				if (user != null) {
					loadServerAddress(user);
				} else {
					ToastUtils2.showToast(SplashActivity.this, R.string.login_failed_re_login);
					UserCookieStore.getInstance(SplashActivity.this).clearUser(SplashActivity.this);
					startActivityAndFinish(LoginActivity.class);
				}
			}

			@Override
			protected void onSuccessError(String code, String reason) {
				super.onSuccessError(code, reason);

				ToastUtils2.showToast(SplashActivity.this, R.string.login_failed_re_login);
				UserCookieStore.getInstance(SplashActivity.this).clearUser(SplashActivity.this);
				startActivityAndFinish(LoginActivity.class);
			}

			@Override
			public void onFailure(int errorNo, String errorMsg) {
				super.onFailure(errorNo, errorMsg);

				ToastUtils2.showToast(SplashActivity.this, R.string.login_failed_re_login);
				startActivityAndFinish(LoginActivity.class);
			}
		});
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Consumes every back-key event, down and up, so Back does nothing on this screen.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	private void loadServerAddress(final User user) {
		RequestParams params = new RequestParams(this);
		UserApi.getInstance().getServerMap(params, new LoadingCallback() {
			@Override
			protected void onSuccess(Object o) {
				handleServerUrl((ServerUrlModel) o);
			}

			protected void handleServerUrl(ServerUrlModel model) {
				super.onSuccess(model);

				try {
					if (model != null) {
						// The server map is saved as JSON under SERVER_ADDR before routing,
						// together with the auth headers and user name from this user.
						PrefsHelper.getInstance("SERVER_ADDR").put(getApplicationContext(), "SERVER_NEW_ADDR_KEY", JSONObject.toJSONString(model));

						AuthHelper.setAuthHeaders(SplashActivity.this, user);

						PrefsHelper.getInstance("TELDATRO_APP.prefs").put(SplashActivity.this, "USER_NAME", user.getUserName());

						UserCookieStore.getInstance(SplashActivity.this).clearUser(SplashActivity.this);

						UserCookieStore.getInstance(SplashActivity.this).saveUser(SplashActivity.this, user);

						EventBus.getDefault().post(new UserLoginEvent());

						requestImSign();

						getBaseApp().onUserLoggedIn();

						// First_Install reads as true when never written. Both casts throw if a
						// stored value has another type, and the catch below then opens
						// LoginActivity.
						boolean isFirst = (boolean) PrefsHelper.getInstance("TELDATRO_APP.prefs").get(SplashActivity.this, "First_Install", true);
						// A first run goes straight to HomeActivity without writing
						// Install_Version_Code. On the next launch the stored 0 is below 3220201,
						// so the guide appears then.
						if (isFirst) {
							getBaseApp().onFirstInstall();
							EventBus.getDefault().post(new FirstInstallEvent());
							PrefsHelper.getInstance("TELDATRO_APP.prefs").put(SplashActivity.this, "First_Install", false);
							startActivityAndFinish(HomeActivity.class);
						} else {
							int currentVersionCode = 3220201;
							int saveVersionCode = (int) PrefsHelper.getInstance("TELDATRO_APP.prefs").get(SplashActivity.this, "Install_Version_Code", 0);

							// The current code is stored before the guide starts, so the next
							// launch with the same code goes to HomeActivity.
							if (saveVersionCode < currentVersionCode) {
								PrefsHelper.getInstance("TELDATRO_APP.prefs").put(SplashActivity.this, "Install_Version_Code", currentVersionCode);
								Bundle bundle = new Bundle();
								bundle.putString(GuidePageActivity.EXTRA_FROM, GuidePageActivity.EXTRA_FROM_INIT);
								// Only savedToken is forwarded. If login used the intent token and
								// nothing was saved, the guide gets no token and its button opens
								// LoginActivity through EXTRA_FROM_INIT.
								if (!TextUtils.isEmpty(savedToken)) {
									bundle.putString("token", savedToken);
								}
								startActivityWithBundleAndFinish(GuidePageActivity.class, bundle);
							} else {
								startActivityAndFinish(HomeActivity.class);
							}
						}
					} else {
						ToastUtils2.showToast(SplashActivity.this, R.string.login_failed_re_login);
						startActivityAndFinish(LoginActivity.class);
					}
				} catch (Exception e) {
					e.printStackTrace();
					CrashReporter.reportException(e);
					startActivityAndFinish(LoginActivity.class);
				}
			}

			@Override
			protected void onSuccessError(String code, String reason) {
				super.onSuccessError(code, reason);

				ToastUtils2.showToast(SplashActivity.this, R.string.login_failed_re_login);
				startActivityAndFinish(LoginActivity.class);

			}

			@Override
			public void onFailure(int errorNo, String errorMsg) {
				super.onFailure(errorNo, errorMsg);

				ToastUtils2.showToast(SplashActivity.this, R.string.login_failed_re_login);
				startActivityAndFinish(LoginActivity.class);
			}
		});
	}

	@Override
	public void onNetworkResponse(NetworkResponse.NetworkError error) {

	}

	@Override
	protected void dispatchMessage(Message msg) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_splash;
	}

	@Override
	protected void initEvents() {

	}

	@Override
	public void onClick(View v) {

	}

}
