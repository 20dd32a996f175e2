/*
 * Registers a TV device for a root id using the MAC, root id, device type and source passed in the
 * launching intent. The name field starts as the MAC. The register button checks the MAC and calls
 * requestImSign, which opens a shared loading dialog and picks TvDeviceApi.registerDevice or
 * getEquipmentInNetwork by the source value. Both paths call onRegisterFailed on their error
 * callbacks, and only the local path opens another screen on success.
 */
package com.dallalix.teldatro.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.platform.Stat;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.networkApi.device.DeviceRequests;
import com.dallalix.teldatro.networkApi.device.TvDeviceApi;
import com.dallalix.teldatro.networkApi.network.CancelableDialogCallback;
import com.dallalix.teldatro.networkApi.network.DialogCallback;
import com.dallalix.teldatro.response.ApiEndpoints;
import com.dallalix.teldatro.ui.base.mvp.BaseMvpActivity;
import com.dallalix.teldatro.util.PhoneValidator;
import com.dallalix.teldatro.widgets.MaterialLoadingDialog;
import com.teldatro.framework.network.NetworkResponse;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.widgets.XEditText;

/**
 * 注册设备界面
 */
public class RegisterTvDeviceActivity extends BaseMvpActivity {

    @Bind(R.id.register_tv_device_tv_mac)
    TextView tvMac;

    @Bind(R.id.register_tv_device_et_name)
    XEditText etDevName;

    @Bind(R.id.register_tv_device_btn_reg)
    Button btnReg;

    /**
     * mac, rootId, deviceType and from come from the intent extras and stay null when there are
     * none.
     */
    private String mac = null;

    private String rootId = null;

    private String deviceType;

    private MaterialLoadingDialog loadingDialog = null;

    private String from = null;

    /**
     * Source values compared against from: "1" selects the registerDevice path and "2" the
     * getEquipmentInNetwork path.
     */
    public static final String SOURCE_LOCAL = "1";

    public static final String SOURCE_REMOTE = "2";

    @Override
    protected void setListeners() {
        btnReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty MAC shows a toast. A remote source sends without a format check; any
                // other source has to pass isValidMac first.
                if (!TextUtils.isEmpty(mac)) {
                    if(!SOURCE_REMOTE.equals(from)){
                        if(PhoneValidator.isValidMac(mac)) {
                            requestImSign();
                        }else {
                            ToastUtils.showToast(RegisterTvDeviceActivity.this, getString(R.string
                                    .enter_the_correct_mac_address));
                        }
                    }else{
                        requestImSign();
                    }
                }else{
                    ToastUtils.showToast(RegisterTvDeviceActivity.this, getString(R.string
                            .mac_address_not_be_empty));
                }
            }
        });
    }

    @Override
    protected void initData() {
        setTitle(R.string.add_device);
        Bundle params = getIntent().getExtras();
        if(params != null){
            mac = params.getString("INTENT_TAG_MAC");
            rootId = params.getString("INTENT_ROOT_ID_TAG");
            deviceType = params.getString("INTENT_TAG_TYPE");
            from = params.getString("INTENT_FROM");
        }
        // The name field starts as the MAC, so sending it unchanged uses the MAC as the device
        // name.
        tvMac.setText(mac);
        etDevName.setXEditTextContent(mac);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_tv_device;
    }

    private void requestImSign() {
        // Shown before either request, with addDevice.action as the path to cancel and
        // finishOnCancel false, so cancelling stops that request but keeps the screen open. This
        // also creates the dialog that the callbacks later dismiss.
        showLoading(getString(R.string.message_register_ing), "service/addDevice.action", false);

        if(SOURCE_LOCAL.equals(from)){
            // The local path builds params with buildRegisterParams and on success opens
            // TvDeviceListActivity for the same root id.
            new TvDeviceApi().registerDevice(DeviceRequests.buildRegisterParams(this, rootId, mac,
                    etDevName.getXEditTextContent(), deviceType), new
                    CancelableDialogCallback<Object>() {

                @Override
                protected void onSuccess(Object data) {
                    loadingDialog.dismiss();
                    Intent intent = new Intent(RegisterTvDeviceActivity.this, TvDeviceListActivity.class);
                    intent.putExtra("INTENT_ROOT_ID_TAG", rootId);
                    startActivity(intent);
                }

                @Override
                protected void onSuccessError(String errCode, String errMsg) {
                    // Each error callback closes the dialog and shows the failure toast before the
                    // parent callback's own handling.
                    onRegisterFailed();
                    super.onSuccessError(errCode, errMsg);
                }

                @Override
                public void onFailure(int statusCode, String error_msg) {
                    onRegisterFailed();
                    super.onFailure(statusCode, error_msg);
                }

            });
        }else if(SOURCE_REMOTE.equals(from)){
            // The remote path builds params with buildDeviceParams and on success shows a success
            // toast from the application context, then defers to DialogCallback.onSuccess.
            new TvDeviceApi().getEquipmentInNetwork(DeviceRequests.buildDeviceParams(this, rootId, mac,
                    etDevName.getXEditTextContent(), deviceType), new DialogCallback<Object>() {
                @Override
                protected void onSuccess(Object data, Stat stat) {
                    loadingDialog.dismiss();
                    ToastUtils.showToast(BaseApplication.getAppContext(),
                            BaseApplication.getString2(R.string.register_success));
                    super.onSuccess(data, stat);
                }

                @Override
                protected void onSuccessError(String errCode, String errMsg) {
                    onRegisterFailed();
                    super.onSuccessError(errCode, errMsg);
                }

                @Override
                protected void onSuccessError(Stat stat) {
                    onRegisterFailed();
                    super.onSuccessError(stat);
                }

                @Override
                public void onFailure(int statusCode, String error_msg) {
                    onRegisterFailed();
                    super.onFailure(statusCode, error_msg);
                }
            });
        }
    }

    /**
     * Relies on showLoading, called at the start of requestImSign, having created loadingDialog.
     */
    private void onRegisterFailed(){
        loadingDialog.dismiss();
        ToastUtils.showToast(RegisterTvDeviceActivity.this, getString(R.string.register_tv_dev_fail));
    }

    public void showLoading(String msg, final String url, final boolean finishOnCancel) {

        try {
            // The dialog is created once, cancelable, and reused; each call replaces its message
            // and cancel listener.
            if (loadingDialog == null) {
                loadingDialog = new MaterialLoadingDialog(this);
                loadingDialog.setCancelable(true);
            }

            loadingDialog.setMessage(msg)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(final DialogInterface dialog) {
                            if (url != null) {
                                // The cancel key is the API base URL followed by the path, for
                                // example the base URL plus "service/addDevice.action".
                                HttpRequestHelper.cancel(ApiEndpoints.getInstance().getBaseUrl() + url);
                            }
                            if (finishOnCancel) {
                                finish();
                            }
                        }
                    });
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPageReady() {

    }

    @Override
    public void onNetworkError(NetworkResponse.NetworkError networkError) {

    }
}
