/*
 * Loading-dialog callback on HttpResponseCallback whose dialog can be switched off, because
 * dialogEnabled gates both show and dismiss. The raw result arrives in onSuccess, is cast to
 * String and passed to handleSuccess. handleSuccess forwards it to the base onSuccess and then
 * closes the dialog.
 */
package com.dallalix.teldatro.networkApi.network;

import android.app.Activity;
import android.content.DialogInterface;

import com.oblaria.okhttplib.okhttp.callback.HttpResponseCallback;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.MaterialLoadingDialog;

/**
 * 功能描述：可控制是否展示dialog的回调 <br/>
 *
 */
public class ToggleDialogCallback extends HttpResponseCallback {

    private MaterialLoadingDialog loadingDialog;

    /**
     * Defaults to true; only the (Activity, boolean, int) constructor can turn it off.
     */
    private boolean dialogEnabled =true;

    @Override
    protected void onSuccess(Object result) {
        // Expects the result to be the String body; any other type throws ClassCastException here.
        handleSuccess((String) result);
    }

    /**
     * No dialog is built, so showDialog and closeDialog do nothing.
     */
    public ToggleDialogCallback() {

    }

    public ToggleDialogCallback(Activity context, int titleResId, boolean cancelable) {
        initDialog(context, context.getString(titleResId), null,cancelable);
    }

    public ToggleDialogCallback(Activity context, String tag, int titleResId) {
        initDialog(context, context.getString(titleResId), tag,true);
    }

    /**
     * Here the boolean means cancelable, unlike in the (Activity, boolean, int) form.
     */
    public ToggleDialogCallback(Activity context,boolean cancelable) {
        initDialog(context, context.getString(R.string.dialog_wait_message), null,cancelable);
    }

    /**
     * The boolean here is dialogEnabled, not cancelable: the dialog is built cancelable either
     * way, and when the flag is false it is never shown or dismissed.
     */
    public ToggleDialogCallback(Activity context,boolean dialogEnabled,int titleResId) {
        initDialog(context, context.getString(titleResId), null,true);
        this.dialogEnabled = dialogEnabled;
    }

    private void initDialog(Activity context, String title, final String tag, boolean cancelable) {
        try {
            if (loadingDialog == null) {
                loadingDialog = new MaterialLoadingDialog(context);
                loadingDialog.setCancelable(cancelable);
            }

            loadingDialog.setMessage(title);
            if (!StringUtils.isBlank(tag)) {
                loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        HttpRequestHelper.cancel(tag);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialog() {
        if (dialogEnabled&&loadingDialog != null) {
            loadingDialog.show();
        }
    }

    private void closeDialog() {
        if (dialogEnabled&&loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        showDialog();
    }



    /**
     * An override that skips super also skips this close; onFinish still calls closeDialog.
     */
    protected void handleSuccess(String responseBody) {
        super.onSuccess(responseBody);
        closeDialog();
    }


    @Override
    public void onFailure(int errorNo, String strMsg) {
        super.onFailure(errorNo,strMsg);
        closeDialog();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Also closes on finish, so the dialog goes away on ends that skip the success and failure
        // hooks.
        closeDialog();
    }
}
