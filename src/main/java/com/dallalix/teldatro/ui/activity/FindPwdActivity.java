/*
 * Recovers a password in two ways: an account (phone number or user name) is looked up to find its
 * bound phone, or an organization name is looked up to show who manages it. Text watchers keep
 * trimmed copies of both inputs in inputText and contactText. The account search posts to
 * getUserPhone and, on an ok result, opens FindPwdCodeActivity with a phone number; the
 * organization query stores its result in orgResult and sends message 4098 so dispatchMessage
 * redraws the manager panel. All bound clicks go through onViewClicked, which hides the keyboard
 * first.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.HttpRequest;
import com.oblaria.okhttplib.okhttp.RequestParams;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.gson.BaseNetData;
import com.dallalix.teldatro.networkApi.network.LoadingCallback;
import com.dallalix.teldatro.util.CrashReporter;
import com.dallalix.teldatro.util.PhoneUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils;
import com.dallalix.teldatro.result.OrgByOrgNameResult;
import com.dallalix.teldatro.result.obj.GetUserPhoneObj;
import com.dallalix.teldatro.ui.base.ToolbarActivity;
import com.dallalix.teldatro.widgets.MaterialDialog;
import com.dallalix.teldatro.widgets.problem.RoundStokeTextView;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.widgets.XEditText;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

public class FindPwdActivity extends ToolbarActivity {

    public static final String TAG = "FindPwdActivity";
    @Bind(R.id.findpwd_btn)
    Button mFindPwd;
    @Bind(R.id.findpwd_edit)
    XEditText mEdit;
    @Bind(R.id.findpwd_call)
    RoundStokeTextView mCallBt;
    @Bind(R.id.findpwd_contact_edit)
    XEditText mContactEdit;
    @Bind(R.id.find_code_none_company)
    TextView mNoneCompany;
    @Bind(R.id.find_code_btn_query)
    Button mQueryBtn;

    /**
     * Trimmed account text kept in step with mEdit, null until the first text event arrives;
     * requestUserPhone reads this field directly as the value it sends.
     */
    private String inputText = null;

    /**
     * Created on the first company-image click and reused afterwards.
     */
    private MaterialDialog dialog;

    @Bind(R.id.find_passwd_manager_phone)
    TextView mManagerPhone;
    @Bind(R.id.find_passwd_manager_name)
    TextView mManagerName;
    @Bind(R.id.find_passwd_manager_layout)
    RelativeLayout mManagerLayout;

    /**
     * Built in loadData and used as the dialog content, so the image click relies on loadData
     * having run first.
     */
    private ImageView companyImage;

    @Override
    protected void dispatchMessage(Message msg) {
        // Handles only message 4098, which requestImSign sends on success; a null orgResult shows
        // the no-company text and the call button in place of the manager panel.
        switch (msg.what) {
            case 4098: {
                if (orgResult != null) {
                    mManagerLayout.setVisibility(View.VISIBLE);
                    mNoneCompany.setVisibility(View.GONE);
                    mCallBt.setVisibility(View.GONE);

                    // Falls back to a generic manager label when the contact name is empty.
                    mManagerName.setText(!TextUtils.isEmpty(orgResult.getContact()) ? orgResult.getContact() : getString(R.string.find_password_manager));
                    if(!TextUtils.isEmpty(orgResult.getPhone())){
                        mManagerPhone.setText(orgResult.getPhone());
                    }else{
                        // With no phone to dial, a placeholder is shown and the call button is
                        // made visible again so the user still has a number to call.
                        mManagerPhone.setText(R.string.problem_operate_content_nothing);
                        mCallBt.setVisibility(View.VISIBLE);
                    }

                }else{
                    mManagerLayout.setVisibility(View.GONE);
                    mNoneCompany.setVisibility(View.VISIBLE);
                    mCallBt.setVisibility(View.VISIBLE);
                }
                break;
            }
            default:break;
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void initEvents() {
        // textChanges emits the current text right after subscribing, so each button's enabled
        // state is set once here before any typing; whitespace-only input trims to empty and keeps
        // the find button disabled.
        RxTextView.textChanges(mEdit.getXEditText()).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                if (charSequence != null) {
                    inputText = charSequence.toString().trim();
                    if (!TextUtils.isEmpty(inputText)) {
                        mFindPwd.setEnabled(true);
                    } else {
                        mFindPwd.setEnabled(false);
                    }
                }
            }
        });

        // Same rule for the organization field: mQueryBtn is enabled only while contactText is
        // non-empty after trimming.
        RxTextView.textChanges(mContactEdit.getXEditText()).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                if (charSequence != null) {
                    contactText = charSequence.toString().trim();
                    if (!TextUtils.isEmpty(contactText)) {
                        mQueryBtn.setEnabled(true);
                    } else {
                        mQueryBtn.setEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * Trimmed organization name that requestImSign sends as orgName.
     */
    private String contactText;


    @Override
    protected void loadData() {
        setTitle(R.string.title_findpwd);
        companyImage = new ImageView(this);
        companyImage.setImageResource(R.drawable.find_compamy);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause must stay paired for the analytics page
        // timing.
        MobclickAgent.onPageStart(TAG);
        try {
            if (mEdit != null) {
                mEdit.getXEditText().requestFocus();
                // The keyboard is shown 200 ms after focusing; mEdit is checked again inside the
                // runnable because unbind may have cleared it by the time it runs.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (mEdit != null) {
                            com.teldatro.framework.utils.ToastUtils.showSoftInput(FindPwdActivity.this, mEdit.getXEditText());
                        }
                    }
                }, 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        try {
            if (mEdit != null) {
                // Keeps the keyboard from remaining open once the screen is paused.
                com.teldatro.framework.utils.ToastUtils.hideSoftInput(FindPwdActivity.this, mEdit.getXEditText());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last organization returned by requestImSign; dispatchMessage reads it and the manager-phone
     * click dials its phone, while a failed query leaves the previous value in place.
     */
    private OrgByOrgNameResult orgResult;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_findpwd;
    }

    /**
     * For example, input that PhoneUtils accepts as a phone number is sent as type 3 under the key
     * phone, and any other text such as a user name goes as type 1 under the key userName.
     */
    private void searchByAccount(String account) {
        // type 3 queries by phone number, type 1 by user name
        if (PhoneUtils.isPhoneNumber(account)) {
            requestUserPhone(3);
        } else {
            requestUserPhone(1);
        }
    }

    @OnClick({R.id.findpwd_btn, R.id.findpwd_call,R.id.find_code_btn_query, R.id.find_code_find_image, R.id.find_passwd_manager_phone})
    public void onViewClicked(View view) {
        try {
            // The keyboard is hidden before any branch runs, including clicks later dropped by the
            // 600 ms double-click check.
            com.teldatro.framework.utils.ToastUtils.hideSoftInput(this, mManagerLayout);
            switch (view.getId()) {
                case R.id.findpwd_btn : {
                    if (com.teldatro.framework.utils.ToastUtils.isFastDoubleClick(600))
                        return;
                    searchByAccount(inputText);
                    break;
                }
                case R.id.findpwd_call:{
                    if (com.teldatro.framework.utils.ToastUtils.isFastDoubleClick(600))
                        return;
                    // Dials a fixed service number; ACTION_DIAL only opens the dialer with the
                    // number filled in and needs no call permission.
                    Uri uri = Uri.parse("tel:400-000-0000");
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                    break;
                }
                case R.id.find_passwd_manager_phone: {
                    if (com.teldatro.framework.utils.ToastUtils.isFastDoubleClick(600))
                        return;
                    // Nothing happens when no organization has been loaded or it has no phone,
                    // matching the placeholder text shown for that case.
                    if(orgResult != null && !TextUtils.isEmpty(orgResult.getPhone())){
                        Uri uri = Uri.parse("tel:" + orgResult.getPhone());
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);
                    }
                    break;
                }
                case R.id.find_code_btn_query:
                    if (com.teldatro.framework.utils.ToastUtils.isFastDoubleClick(600))
                        return;
                    requestImSign();
                    break;
                case R.id.find_code_find_image: {
                    if (com.teldatro.framework.utils.ToastUtils.isFastDoubleClick(600))
                        return;
                    // The dialog is built once with companyImage as its view; later clicks just
                    // show it again.
                    if(dialog == null){
                        dialog = new MaterialDialog(FindPwdActivity.this);
                        dialog.setCancelable(true).setCanceledOnTouchOutside(true)
                                .setView(companyImage);
                    }
                    dialog.show();
                    break;
                }
            }
        } catch (Exception e) {
            // Any exception in a click handler is reported instead of crashing the screen.
            CrashReporter.reportException(e);
        }

    }

    private void requestUserPhone(final int type) {
        RequestParams params = new RequestParams(this);
        params.put(
                "type", type);
        params.put(
                type == 1 ? "userName" : "phone",
                inputText);
        // The loading dialog opened here is dismissed at the start of parseUserPhone and in
        // onFailure, so both success and failure close it.
        showHttpLoading(getString(R.string.dialog_wait_message), "service/getUserPhone.action", params, false);
        HttpRequestHelper.post("service/getUserPhone.action", params, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                parseUserPhone((String) result);
            }

            void parseUserPhone(String result) {
                dismissLoadingDialogs();
                TypeReference<BaseNetData<GetUserPhoneObj>> typeReference = new TypeReference<BaseNetData<GetUserPhoneObj>>(){};
                BaseNetData<GetUserPhoneObj> orgByOrgNameResultBaseNetData = JSON.parseObject(result, typeReference);
                // A null parse or an empty result string is treated as a server error; an
                // unrecognized non-empty result falls through to default with no message.
                if (orgByOrgNameResultBaseNetData != null && !StringUtils.isEmpty(orgByOrgNameResultBaseNetData.getResult())) {
                    String responseResult = orgByOrgNameResultBaseNetData.getResult();
                    switch (responseResult) {
                        case "NO_DATA":
                            ToastUtils.showToast(toolbar,getString(R.string.user_not_found_check_input));
                            break;
                        case "NO_PHONE":
                            ToastUtils.showToast(toolbar, getString(R.string.account_not_bound_phone_number));
                            break;
                        case "ok": {
                            String phone = orgByOrgNameResultBaseNetData.getData().getPhone();
                            if (!StringUtils.isEmpty(phone)) {
                                // Typing a phone number sends type 3, and on ok the typed text
                                // itself goes forward under USER_PASSWORD, though the returned
                                // phone must still be non-empty; typing a user name sends type 1,
                                // and the returned phone goes forward only if PhoneUtils accepts
                                // it, otherwise an error toast is shown.
                                if (type != 1 || PhoneUtils.isPhoneNumber(phone)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("USER_PASSWORD", type == 1 ? phone : inputText);
                                    startActivityWithBundle(FindPwdCodeActivity.class, bundle);
                                } else {
                                    ToastUtils.showToast(toolbar,getString(R.string.information_abnormal_try_again));
                                    break;
                                }
                            } else {
                                ToastUtils.showToast(toolbar,getString(R.string.information_abnormal_try_again));
                            }
                        }
                        break;
                        default:break;
                    }
                } else {
                    ToastUtils.showToast(toolbar,getString(R.string.server_exception_try_again));
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Closes the loading dialog and shows the failure text from the HTTP layer.
                dismissLoadingDialogs();
                ToastUtils.showToast(toolbar,error_msg);
            }
        });

    }

    /**
     * Sends contactText as orgName; each callback override calls super first so LoadingCallback's
     * own handling runs before the toast or state change here.
     */
    private void requestImSign() {
        RequestParams params = new RequestParams(this);
        params.put("orgName", contactText);

        new HttpRequest.Builder()
                .params(params)
                .url("service/getOrgByOrgName.action")
                .callback(new LoadingCallback<OrgByOrgNameResult>(FindPwdActivity.this, R.string.loading_tips) {

                    @Override
                    protected void onSuccess(OrgByOrgNameResult result) {
                        super.onSuccess(result);
                        // orgResult is set before the message is sent so dispatchMessage reads the
                        // new value when the handler runs it.
                        orgResult = result;
                        handler.sendEmptyMessage(4098);
                    }

                    @Override
                    protected void onSuccessError(String errorCode, String message) {
                        // A server-side error shows its message and leaves orgResult and the panel
                        // as they were.
                        super.onSuccessError(errorCode, message);
                        ToastUtils.showToast(toolbar,message);
                    }


                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        super.onFailure(statusCode, error_msg);
                        ToastUtils.showToast(toolbar,error_msg);
                    }
                })
                .build()
                .execute();
    }

    /**
     * Left empty; the request callbacks above show their own error toasts.
     */
    @Override
    public void onNetworkResponse(NetworkResponse.NetworkError result) {

    }

    /**
     * Left empty; bound clicks are routed through onViewClicked instead.
     */
    @Override
    public void onClick(View view) {

    }
}
