/*
 * Logs a user in by phone number with a picture captcha and an SMS code. loadData creates a
 * pageCode token and loads the captcha image for it; once four captcha characters are typed, the
 * get-code button posts phone, pageCode and captcha to the server. The login button then either
 * performs a full mobile login, when the intent's login type is 10001, or only validates the code
 * and moves to ChooseUserTypeActivity. A full login fetches and stores the server map and sets
 * auth headers before saving the session and opening HomeActivity. Audit results, plain errors and
 * the auto-jump countdown all pass through the handler as Messages into dispatchMessage.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.event.LoginCompleteEvent;
import com.dallalix.teldatro.event.LoginStateEvent;
import com.dallalix.teldatro.glide.ImageLoader;
import com.dallalix.teldatro.gson.BaseNetData;
import com.dallalix.teldatro.model.ServerUrlModel;
import com.dallalix.teldatro.model.User;
import com.dallalix.teldatro.networkApi.AuthHelper;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.networkApi.service.UserApi;
import com.dallalix.teldatro.result.CommonObj;
import com.dallalix.teldatro.response.ApiEndpoints;
import com.dallalix.teldatro.response.ApiResponse;
import com.dallalix.teldatro.response.ResponseParser;
import com.dallalix.teldatro.services.GetPeopleService;
import com.dallalix.teldatro.session.SessionHelper;
import com.dallalix.teldatro.session.UserCookieStore;
import com.dallalix.teldatro.tencentlive.model.MySelfInfo;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.util.AppUtil;
import com.dallalix.teldatro.util.PhoneValidator;
import com.dallalix.teldatro.util.ServiceUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.widgets.CommonDialog;
import com.dallalix.teldatro.widgets.MaterialDialog;
import com.teldatro.framework.inject.annotation.ViewInject;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.Logger;
import com.teldatro.framework.utils.PrefsHelper;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.XEditText;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * @desc : 手机验证码登录
 */
public class DemonstrationActivity extends ToolbarActivity {

  /**
   * Log tag for the raw get-code response.
   */
  private String TAG = DemonstrationActivity.class.getSimpleName();
  @ViewInject(R.id.demonstration_mobile_edt)
  private XEditText mobileEdt;
  @ViewInject(R.id.demonstration_validate_code_edt)
  private XEditText validateCodeEdt;
  @ViewInject(R.id.demonstration_validate_code_get_btn)
  private AppCompatButton validateCodeButton;
  @ViewInject(R.id.demonstration_btn_login)
  private Button loginButton;
  @ViewInject(R.id.demonstration_pic_code_edt)
  private XEditText picCodeEdt;
  @ViewInject(R.id.demonstration_pic_code)
  private ImageView picCodeImage;

  /**
   * Message what for the auto-jump tick; dispatchMessage switches on it together with the
   * ApiResponse audit codes and 144, so it must stay distinct from them.
   */
  private static final int MSG_COUNTDOWN = 0x600;
  private static final int COUNTDOWN_DELAY = 1000;
  /**
   * Only this intent value selects loginByMobile; any other value, including the default 0, takes
   * the validateLoginCode path.
   */
  private static final int LOGIN_TYPE_MOBILE = 10001;
  private static final String LOGIN_TYPE_KEY = "INTENT_LOGIN_TYPE";
  private String phone = null;
  private String valCode = null;
  /**
   * Seconds left on the auto-jump dialog; showAutoJumpDialog resets it to 5 and each MSG_COUNTDOWN
   * lowers it by one.
   */
  private int countdown = 5;
  /**
   * Filled only from an audit-failed login response and passed as INTENT_ID_TAG when the user
   * opens ReportActivity from that dialog.
   */
  private int userId;
  private CommonDialog verifiedDialog = null;
  private MaterialDialog messageDialog;
  private int loginType = 0;
  /**
   * Captcha text with all whitespace removed, set by the debounced text watcher in initEvents.
   */
  private String picCode;
  /**
   * Token that ties the shown captcha image to the get-code request; it is sent as pageCode
   * alongside the captcha answer.
   */
  private String pageCode;
  private String pageCodeUrl;

  @Override
  protected void dispatchMessage(Message msg) {
    // Every case casts obj to String; for MSG_COUNTDOWN, which is sent empty, obj is null and the
    // cast still succeeds.
    String message = (String) msg.obj;
    switch (msg.what) {

      // Audit failed: cancel only closes the dialog, while commit also opens ReportActivity with
      // WEBVIEW_TYPE 3 and the stored userId.
      case ApiResponse.CODE_AUDIT_FAILED:
        messageDialog = new MaterialDialog(this);
        messageDialog.setMessage(message).setCancelable(true)
            .setNegativeButton(R.string.cancel, new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                messageDialog.dismiss();
              }
            })
            .setPositiveButton(R.string.commit, new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                messageDialog.dismiss();
                Intent intent = new Intent(DemonstrationActivity.this, ReportActivity.class);
                intent.putExtra("WEBVIEW_TYPE", 3);
                intent.putExtra("INTENT_ID_TAG", userId);
                startActivity(intent);
              }
            }).show();
        break;
      case ApiResponse.CODE_AUDIT_PENDING:
        messageDialog = new MaterialDialog(this);
        messageDialog.setMessage(message).setCancelable(true)
            .setPositiveButton(R.string.commit, new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                messageDialog.dismiss();
              }
            }).show();
        break;
      // 144 is the what used by the default branch of the mobile-login response, so any other
      // server code just shows its message as a toast.
      case 144: {
        ToastUtils.show(DemonstrationActivity.this, (String) msg.obj);
      }
      break;
      // Trace: showAutoJumpDialog sets countdown to 5 and posts the first tick after 1000 ms;
      // ticks show 4, 3, 2, 1 and 0 about one second apart, and on 0 the dialog closes and
      // ChooseUserTypeActivity opens.
      case MSG_COUNTDOWN: {
        countdown--;
        verifiedDialog.setMessageText(getString(R.string.phone_number_verified) + "," + countdown
            + getString(R.string.after_automatically_jump));
        // The next tick is posted before the zero check, so on the last tick the hasMessages check
        // finds that pending tick and removes it, ending the loop.
        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, COUNTDOWN_DELAY);
        if (countdown == 0) {
          if (handler.hasMessages(MSG_COUNTDOWN)) {
            handler.removeMessages(MSG_COUNTDOWN);
          }
          if (verifiedDialog != null && verifiedDialog.isShowing()) {
            verifiedDialog.dismiss();
            verifiedDialog = null;
          }
          startActivityAndFinish(ChooseUserTypeActivity.class);
        }
      }
      break;
    }
  }

  @Override
  protected void initEvents() {
    validateCodeButton.setOnClickListener(this);
    loginButton.setOnClickListener(this);
    picCodeImage.setOnClickListener(this);
    // The 600 ms debounce processes captcha text only after typing pauses. Example: "ab 12"
    // becomes "ab12", length 4, which enables the button unless a countdown is running.
    RxTextView.textChanges(picCodeEdt.getXEditText())
        .debounce(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer() {
          @Override
          public void accept(@NonNull Object o) throws Exception {
            onInputChanged((CharSequence) o);
          }

          public void onInputChanged(@NonNull CharSequence inputText) throws Exception {
            picCode = inputText.toString().replaceAll("\\s*", "");
            validateCodeButton.setEnabled(!isCountingDown() && picCode.length() == 4);
          }
        });
  }

  @Override
  protected void loadData() {
    this.setTitle(R.string.btn_login);
    mobileEdt.getXEditText().requestFocus();
    Intent intent = getIntent();
    loginType = intent.getIntExtra(LOGIN_TYPE_KEY, 0);
    // The first token is generated from an empty seed; the image URL is the ValidateCode prefix
    // followed by the token.
    pageCode = AppUtil.generateUniqueToken("");
    pageCodeUrl = ApiEndpoints.getInstance().getBaseUrl() + "ValidateCode?pageCode=";
    ImageLoader.displayImage(this, pageCodeUrl + pageCode, picCodeImage);
  }

  @Override
  public void initViews() {

  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.demonstration_btn_login:
        // Returns early when isFastClick reports a repeat tap within the given window, so a quick
        // double tap does not send two logins.
        if (ToastUtils.isFastClick(2000)) {
          return;
        }
        if (TextUtils.isEmpty(validateCodeEdt.getXEditText().getText())) {
          ToastUtils.show(DemonstrationActivity.this, getString(R.string.enter_verification_code));
        } else {
          if (mobileEdt != null) {
            ToastUtils.hideSoftInput(DemonstrationActivity.this, mobileEdt.getXEditText());
          }
          // Only the code field is checked here; the phone is read and checked inside the chosen
          // login method.
          if (loginType == LOGIN_TYPE_MOBILE) {
            loginByMobile();
          } else {
            validateLoginCode();
          }
        }
        break;
      case R.id.demonstration_validate_code_get_btn:
        if (ToastUtils.isFastClick(1000)) {
          return;
        }
        // The phone is read at tap time so the get-code request uses what is in the field now.
        phone = mobileEdt.getXEditText().getText().toString();
        requestValidateCode();
        break;
      case R.id.demonstration_pic_code:
        if (ToastUtils.isFastClick(600)) {
          return;
        }
        // A new token derived from the old one changes the image URL, so a fresh captcha loads,
        // and later get-code requests send this same token with the answer.
        pageCode = AppUtil.generateUniqueToken(pageCode);
        ImageLoader.displayImage(this, pageCodeUrl + pageCode, picCodeImage);
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (verifiedDialog != null) {
      verifiedDialog.dismiss();
    }
  }

  /**
   * Checks run in order (empty phone, invalid phone, empty captcha); each failure shows a toast
   * and returns before the button is disabled, so nothing is sent.
   */
  private void requestValidateCode() {
    if (TextUtils.isEmpty(phone)) {
      ToastUtils.show(DemonstrationActivity.this, getString(R.string.phone_number_can_not_be_empty));
      return;
    }
    if (!PhoneValidator.isValid(phone)) {
      ToastUtils.show(DemonstrationActivity.this, getString(R.string.enter_correct_phone_number));
      return;
    }
    if (TextUtils.isEmpty(picCode)) {
      ToastUtils.show(DemonstrationActivity.this, getString(R.string.enter_pic_code));
      return;
    }
    // The button is disabled and the countdown started before the request goes out, so taps while
    // it is pending cannot send a second code.
    validateCodeButton.setEnabled(false);
    startCountDown(validateCodeButton, R.string.btn_get_validate_code);
    final RequestParams params = new RequestParams(DemonstrationActivity.this);
    params.put("phone", phone);
    params.put("pageCode", pageCode);
    params.put("valCode", picCode);
    HttpRequestHelper.request("service/sendValCode.action", params, new HttpResponseCallback() {
      @Override
      public void onStart() {

      }

      @Override
      public void onSuccess(Object result) {
        handleResponse((String) result);
      }

      // Outcomes: an unparsable body shows the failure snackbar; "ok" moves focus to the code
      // field; "CODE_ERROR" cancels the countdown after 2 seconds so a new captcha can be tried;
      // "eversended" shows the auto-jump dialog; anything else shows a failure message.
      private void handleResponse(String result) {
        Logger.log(TAG, result);
        BaseNetData<CommonObj> baseNetData =
            JSON.parseObject(result, new TypeReference<BaseNetData<CommonObj>>() {
            });
        if (baseNetData == null) {
          com.dallalix.teldatro.util.ToastUtils.showSnackbar(toolbar, getString(R.string.get_code_fail));
          return;
        }
        switch (baseNetData.getResult()) {
          case "ok": {
            com.dallalix.teldatro.util.ToastUtils.showSnackbar(toolbar, getString(R.string.code_sent_successfully_please_check));
            validateCodeEdt.getXEditText().requestFocus();
            break;
          }
          case "CODE_ERROR": {
            com.dallalix.teldatro.util.ToastUtils.showSnackbar(toolbar, getString(R.string.enter_correct_pic_code));
            handler.postDelayed(new Runnable() {
              @Override
              public void run() {
                cancelCountDownButton(validateCodeButton, R.string.btn_get_validate_code);
              }
            }, 2000);
            break;
          }
          case "eversended": {
            showAutoJumpDialog();
            break;
          }
          default: {
            int errorCode = baseNetData.getData().getErrorCode();
            // One specific error code gets its own message and returns; every other error code
            // gets the generic failure snackbar.
            if (errorCode == 160040) {
              com.dallalix.teldatro.util.ToastUtils.showSnackbar(toolbar, getString(R.string.get_code_time_fail));
              return;
            }
            com.dallalix.teldatro.util.ToastUtils.showSnackbar(toolbar, getString(R.string.get_code_fail));
            break;
          }
        }
      }

      @Override
      public void onFailure(int statusCode, String error_msg) {

      }
    });
  }

  private void loginByMobile() {
    phone = mobileEdt.getXEditText().getText().toString();
    valCode = validateCodeEdt.getXEditText().getText().toString();
    // With an empty phone or code nothing is sent and no message appears; the loading dialog is
    // shown before the request starts.
    if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(valCode)) {
      final RequestParams params = new RequestParams(DemonstrationActivity.this);
      params.put("phone", phone);
      params.put("valCode", valCode);
      showHttpLoading(
          getString(R.string.message_login_ing),
          "service/mobileLogin.action", params, false);
      HttpRequestHelper.request("service/mobileLogin.action", params, new HttpResponseCallback() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(Object result) {
          loadServerAddress((String) result);
        }

        /**
         * As after a password login (LoginActivity): the server map is stored and the auth headers
         * are set before the session, so home's requests carry them.
         */
        private void loadServerAddress(final String result) {
          // Without a user or token the server-map step is skipped and the response goes straight
          // to handleResponse, whose non-success branches show the server's message.
          final User user = ResponseParser.getInstance().parseUserLogin(DemonstrationActivity.this, result).getData().getValue();
          if (user == null || user.getToken() == null) {
            handleResponse(result);
            return;
          }
          RequestParams mapParams = new RequestParams(DemonstrationActivity.this);
          mapParams.put("token", user.getToken());
          // The server map is fetched with the new token; a null model is treated as a failure.
          UserApi.getInstance().getServerMap(mapParams, new LoadingCallback<ServerUrlModel>() {
            @Override
            protected void onSuccess(ServerUrlModel model) {
              super.onSuccess(model);
              if (model == null) {
                onFailure(0, null);
                return;
              }
              // Order matters: the server map is stored and the auth headers set before
              // handleResponse saves the session and starts HomeActivity.
              PrefsHelper.getInstance("SERVER_ADDR").put(getApplicationContext(), "SERVER_NEW_ADDR_KEY", JSON.toJSONString(model));
              AuthHelper.setAuthHeaders(DemonstrationActivity.this, user);
              handleResponse(result);
            }

            @Override
            protected void onSuccessError(String code, String reason) {
              super.onSuccessError(code, reason);
              // Routing server-side errors to onFailure gives both paths the same handling: close
              // the loading dialog and ask the user to log in again.
              onFailure(0, reason);
            }

            @Override
            public void onFailure(int errorNo, String errorMsg) {
              super.onFailure(errorNo, errorMsg);
              dismissLoadingDialogs();
              ToastUtils2.show(DemonstrationActivity.this, getString(R.string.login_failed_re_login));
            }
          });
        }

        private void handleResponse(String result) {
          // The login response is parsed a second time here, since loadServerAddress only reads
          // the user from it.
          ApiResponse<User> response = ResponseParser.getInstance().parseUserLogin(DemonstrationActivity.this, result);
          switch (response.getCode()) {
            case ApiResponse.CODE_SUCCESS:
              User user = response.getData().getValue();
              if (user != null) {
                // The previous stored user is replaced before the Tencent live profile is rebuilt
                // and the login events are posted.
                saveUserSession(user);
                SessionHelper.setImState(false);
                // 腾讯直播用户信息
                MySelfInfo.getInstance().clearCache(getApplicationContext());
                MySelfInfo.getInstance().setId(user.getUserName());
                MySelfInfo.getInstance().setNickName(user.getShowName());
                MySelfInfo.getInstance().setToken(user.getToken());
                MySelfInfo.getInstance().setAvatar(user.getThumbUrl());
                MySelfInfo.getInstance().writeToCache(getApplicationContext());

                // Both login events are posted before HomeActivity starts, and the
                // GetPeopleService intent is sent after this activity has been asked to finish.
                EventBus.getDefault().post(new LoginStateEvent(0));
                EventBus.getDefault().post(new LoginCompleteEvent());
                Bundle bundle = new Bundle();
                startActivityWithBundleAndFinish(HomeActivity.class, bundle);
                Intent intent = new Intent(DemonstrationActivity.this, GetPeopleService.class);
                ServiceUtils.startService(DemonstrationActivity.this, intent);
              }
              break;
            case ApiResponse.CODE_AUDIT_PENDING:
              dismissLoadingDialogs();
              Message msg = Message.obtain();
              msg.what = response.getCode();
              msg.obj = response.getData().getMessage();
              handler.sendMessage(msg);
              break;
            case ApiResponse.CODE_AUDIT_FAILED:
              dismissLoadingDialogs();
              msg = Message.obtain();
              msg.what = response.getCode();
              msg.obj = response.getData().getMessage();
              // getId is read from the response value, so an audit-failed response must carry a
              // user, otherwise this line throws.
              userId = response.getData().getValue().getId();
              handler.sendMessage(msg);
              break;
            default:
              dismissLoadingDialogs();
              msg = Message.obtain();
              msg.what = 144;
              msg.obj = response.getData().getMessage();
              handler.sendMessage(msg);
              break;
          }
        }

        @Override
        public void onFailure(int statusCode, String error_msg) {
          dismissLoadingDialogs();
          ToastUtils2.show(DemonstrationActivity.this, error_msg);
        }
      });
    }
  }

  /**
   * The stored user is cleared and PUSH_INFO_UPLOAD reset to false before the new user and their
   * name are saved.
   */
  private void saveUserSession(User user) {
    UserCookieStore.getInstance(this).clearUser(this);
    PrefsHelper.with("TELDATRO_APP.prefs").put(this, "PUSH_INFO_UPLOAD", false);
    UserCookieStore.getInstance(this).saveUser(DemonstrationActivity.this, user);
    PrefsHelper.with("TELDATRO_APP.prefs").put(this, "USER_NAME", user.getUserName());
  }

  /**
   * No client-side checks run here besides the non-empty code checked in onClick; the loading
   * dialog appears in onStart and closes on either outcome.
   */
  private void validateLoginCode() {
    phone = mobileEdt.getXEditText().getText().toString();
    valCode = validateCodeEdt.getXEditText().getText().toString();
    final RequestParams params = new RequestParams(DemonstrationActivity.this);
    params.put("phone", phone);
    params.put("valCode", valCode);
    HttpRequestHelper.request("service/validateValCode.action", params, new HttpResponseCallback() {
      @Override
      public void onStart() {
        showCancelableLoading(getString(R.string.verification_in));
      }

      @Override
      public void onSuccess(Object result) {
        handleResponse((String) result);
      }

      private void handleResponse(String result) {
        dismissLoadingDialogs();
        ApiResponse<User> response = ResponseParser.getInstance().parseUserLogin(DemonstrationActivity.this, result);
        if (response.getCode() == ApiResponse.CODE_SUCCESS) {
          // On success only the code is confirmed; no session is saved and the flow continues in
          // ChooseUserTypeActivity.
          startActivityAndFinish(ChooseUserTypeActivity.class);
        } else {
          ToastUtils.show(DemonstrationActivity.this, response.getData().getMessage());
        }
      }

      @Override
      public void onFailure(int statusCode, String error_msg) {
        dismissLoadingDialogs();
        ToastUtils.show(DemonstrationActivity.this, error_msg);
      }
    });
  }

  /**
   * Resets countdown to 5 and shows a dialog whose button callbacks do nothing, so the user cannot
   * skip the wait.
   */
  private void showAutoJumpDialog() {
    countdown = 5;
    verifiedDialog = new CommonDialog(this, CommonDialog.DlgStyle.NONE, getString(R.string.message_reminder), getString(R.string.phone_number_verified_auto_jump), new CommonDialog.OnDlgClkListener() {
      @Override
      public void onCancel() {

      }

      @Override
      public void onDlgNegativeBtnClk() {

      }

      @Override
      public void onDlgPositiveBtnClk() {

      }

      @Override
      public void onDlgOneBtnClk() {

      }
    });
    // The dialog is not shown while the activity is finishing, but the countdown still starts.
    if (!isFinishing()) {
      verifiedDialog.show();
    }
    // A new tick is posted only if none is pending, so calling this twice does not make the
    // countdown run at double speed.
    if (!handler.hasMessages(MSG_COUNTDOWN)) {
      handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, COUNTDOWN_DELAY);
    }
  }

  @Override
  public void onNetworkResponse(NetworkResponse.NetworkError error) {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_demonstration;
  }

}
