/*
 * Loading-dialog wrapper for StatCallback, whose success hooks also carry a Stat. onStart shows
 * the dialog, and each success, stat-error, failure and finish hook calls the base first and then
 * dismisses it.
 */
package com.dallalix.teldatro.networkApi.network;

import android.app.Activity;
import android.content.DialogInterface;

import com.oblaria.okhttplib.okhttp.callback.StatCallback;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.oblaria.okhttplib.okhttp.platform.Stat;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.MaterialLoadingDialog;

public class DialogCallback<T> extends StatCallback<T> {


    /**
     * Null when the no-arg constructor is used or creation threw; show and close then skip it.
     */
    private MaterialLoadingDialog loadingDialog;

    private void initDialog(Activity context, String title, final String tag) {
        // Errors while building the dialog are printed and ignored, leaving the callback usable
        // without a dialog.
        try {
            if (loadingDialog == null) {
                loadingDialog = new MaterialLoadingDialog(context);
                // Always cancellable; with a non-blank tag, cancelling the dialog calls HttpRequestHelper.cancel(tag)
                // with that tag.
                loadingDialog.setCancelable(true);
            }

            // Message and cancel listener are set after the null check; only creation and the
            // cancelable flag are guarded by it.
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

    public DialogCallback(Activity context, String tag, int titleResId) {
        initDialog(context, context.getString(titleResId), tag);
    }

    public DialogCallback(Activity context, int titleResId) {
        initDialog(context, context.getString(titleResId), null);
    }

    public DialogCallback(Activity context, String title) {
        initDialog(context, title, null);
    }

    /**
     * No dialog: each hook reduces to the plain StatCallback behaviour.
     */
    public DialogCallback() {

    }

    private void showDialog() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    private void closeDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shown after the base onStart has run.
        showDialog();
    }

    @Override
    protected void onSuccess(T t) {
        super.onSuccess(t);
        closeDialog();
    }

    @Override
    protected void onSuccess(T t, Stat stat) {
        super.onSuccess(t, stat);
        closeDialog();
    }

    @Override
    protected void onSuccessError(Stat stat) {
        // A Stat-level error also ends the wait, so the dialog closes here just as on success.
        super.onSuccessError(stat);
        closeDialog();
    }

    @Override
    protected void onSuccess(T t, Stat stat, Integer rs) {
        super.onSuccess(t, stat, rs);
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
        // Also closes on finish, covering any end that skips the other hooks.
        closeDialog();
    }
}
