/*
 * Shows a loading dialog for the life of a request whose PageCallback base parses the result. A
 * constructor builds the dialog, and onStart shows it after the base start. Every success,
 * status-error, failure and finish hook runs the base logic before dismissing the dialog.
 */
package com.dallalix.teldatro.networkApi.network;

import android.app.Activity;
import android.content.DialogInterface;

import com.oblaria.okhttplib.okhttp.callback.PageCallback;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.MaterialLoadingDialog;

/**
 * Loading-dialog callback on library base PageCallback, used for parsed results such as lists.
 */
public class LoadingCallback<T> extends PageCallback<T> {


    /**
     * Null with the no-arg constructor or when creation threw, which makes show and close no-ops.
     */
    private MaterialLoadingDialog mMaterialDialog;

    private void initDialog(Activity context, String title, final String tag, boolean cancelable) {
        // Exceptions are printed and swallowed, so a dialog problem here does not stop
        // construction.
        try {
            // Creation and the cancelable flag happen once; message and listener are applied on
            // every call.
            if (mMaterialDialog == null) {
                mMaterialDialog = new MaterialLoadingDialog(context);
                mMaterialDialog.setCancelable(cancelable);
            }

            mMaterialDialog.setMessage(title);
            // With a non-blank tag, cancelling the dialog calls HttpRequestHelper.cancel(tag) with the request tag.
            if (!StringUtils.isBlank(tag)) {
                mMaterialDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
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

    /**
     * Only this tag constructor wires dialog cancel to HttpRequestHelper.cancel; the others pass a
     * null tag.
     */
    public LoadingCallback(Activity context, String tag, int titleResId) {
        initDialog(context, context.getString(titleResId), tag,true);
    }

    public LoadingCallback(Activity context, int titleResId) {
        initDialog(context, context.getString(titleResId), null,true);
    }

    public LoadingCallback(Activity context, String title) {
        initDialog(context, title, null,true);
    }

    public LoadingCallback(Activity context) {
        initDialog(context, context.getString(R.string.dialog_wait_message), null,true);
    }

    public LoadingCallback(Activity context,boolean cancelable) {
        initDialog(context, context.getString(R.string.dialog_wait_message), null,cancelable);
    }

    /**
     * Like the (Activity, boolean) form, but with a custom title resource.
     */
    public LoadingCallback(Activity context,boolean cancelable,int titleResId) {
        initDialog(context, context.getString(titleResId), null,cancelable);
    }

    /**
     * No dialog at all; the hooks reduce to the PageCallback behaviour.
     */
    public LoadingCallback() {

    }

    private void showDialog() {
        if (mMaterialDialog != null) {
            mMaterialDialog.show();
        }
    }

    private void closeDialog() {
        if (mMaterialDialog != null) {
            mMaterialDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        showDialog();
    }


    @Override
    protected void onSuccess(T t) {
        super.onSuccess(t);
        closeDialog();
    }


    @Override
    protected void onSuccessError(String statCode, String statMessage) {
        super.onSuccessError(statCode, statMessage);
        // A response with a status error still ends the wait, so the dialog closes.
        closeDialog();
    }

    @Override
    protected void onSuccess(T t, Integer rs) {
        super.onSuccess(t, rs);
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
        // Closing on finish as well keeps the dialog from staying up when only onFinish is
        // reached; a repeated dismiss has no effect.
        closeDialog();
    }
}
