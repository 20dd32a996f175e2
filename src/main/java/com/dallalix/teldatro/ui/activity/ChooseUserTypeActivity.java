/*
 * Lets the user pick one of three user types and signs in with it. Each tile sets userType to "0",
 * "1" or "2" and calls requestImSign, which posts it to the server while a loading dialog is
 * shown. A success code with a user stores the user, posts notice and login events, opens
 * HomeActivity, finishes this screen and starts GetPeopleService. Other outcomes show a toast and
 * leave the screen open.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.LoginEvent;
import com.dallalix.teldatro.event.NoticeEvent;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.services.GetPeopleService;
import com.dallalix.teldatro.session.UserCookieStore;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.ServiceUtils;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.PrefsHelper;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.TileButton;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 选择用户类型
 * 
 */
public class ChooseUserTypeActivity extends ToolbarActivity {

	@ViewInject(R.id.choose_usertype_senior)
	private TileButton seniorButton;
	@ViewInject(R.id.choose_usertype_steering)
	private TileButton steeringButton;
	@ViewInject(R.id.choose_usertype_manager)
	private TileButton managerButton;

	/**
	 * Log tag used for the raw response in requestImSign.
	 */
	private String logTag = ChooseUserTypeActivity.class.getSimpleName();
	/**
	 * Null until a tile is clicked; each click sets it just before requestImSign reads it.
	 */
	private String userType = null;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_choose_usertype;
	}

	@Override
	protected void initEvents() {
		seniorButton.setOnTileButtonClickListener(new TileButton.OnTileButtonClickListener() {

			@Override
			public void onTileButtonClick(View v) {
				userType = "0";
				requestImSign();
			}
		});

		steeringButton.setOnTileButtonClickListener(new TileButton.OnTileButtonClickListener() {

			@Override
			public void onTileButtonClick(View v) {
				userType = "1";
				requestImSign();
			}
		});

		managerButton.setOnTileButtonClickListener(new TileButton.OnTileButtonClickListener() {

			@Override
			public void onTileButtonClick(View v) {
				userType = "2";
				requestImSign();
			}
		});
	}

	private void requestImSign() {
		// 初始化网络请求参数
		RequestParams params = new RequestParams(this);
		params.put("userType", userType);

		// The loading dialog is shown before the post and dismissed in both the success and
		// failure callbacks.
		showHttpLoading(getString(R.string.message_login_ing), "service/mobileLogin.action", params, false);
		HttpRequestHelper.post("service/genericDemoToken.action", params, new HttpResponseCallback() {

			@Override
			public void onSuccess(Object t) {
				handleResponse((String) t);
			}

			public void handleResponse(String respString) {
				Logger.log(logTag, respString);
				ApiResponse<User> apiResponse = ResponseParser.getInstance().parseUserLogin(ChooseUserTypeActivity.this, respString);
				if (apiResponse.getCode() == ApiResponse.CODE_SUCCESS) {// 返回正确
					User user = apiResponse.getData().getObject();
					// A success code with no user object does nothing beyond dismissing the
					// dialog.
					if (user != null) {
						saveUserInfo(user);
						// Events are posted before this screen starts HomeActivity and finishes.
						EventBus.getDefault().post(new NoticeEvent(0));
						EventBus.getDefault().post(new LoginEvent());
						startActivityAndFinish(HomeActivity.class);
						Intent intent = new Intent(ChooseUserTypeActivity.this, GetPeopleService.class);
						ServiceUtils.startService(ChooseUserTypeActivity.this, intent);
					}
				} else {
					ToastUtils.showToast(ChooseUserTypeActivity.this, apiResponse.getData().getMessage());
				}
				// Runs after both the success and the error-code branch, so the dialog closes
				// either way.
				dismissLoadingDialogs();
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(int error_code, String error_msg) {
				// Network failures show a generic message, not the server's.
				dismissLoadingDialogs();
				ToastUtils.showToast(ChooseUserTypeActivity.this, getString(R.string.toast_fail_message));
			}
		});
	}

	@Override
	public void initViews() {

	}

	@Override
	protected void loadData() {
		setTitle(R.string.user_type);
	}

	private void saveUserInfo(User user) {
		// 保存用户登陆信息
		UserCookieStore.getInstance(this).clearUser(this);
		PrefsHelper.getInstance("TELDATRO_APP.prefs").put(this, "PUSH_INFO_UPLOAD", false);
		UserCookieStore.getInstance(this).saveUser(this, user);
		// The user name is also kept in the shared prefs file alongside the stored user.
		PrefsHelper.getInstance("TELDATRO_APP.prefs").put(this, "USER_NAME", user.getUserName());
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void dispatchMessage(Message message) {

	}

	@Override
	public boolean clearSceneReturnData() {
		return true;
	}

	@Override
	public boolean showTitle() {
		return true;
	}

	@Override
	public void onNetworkResponse(NetworkResponse.NetworkError error) {

	}

}
