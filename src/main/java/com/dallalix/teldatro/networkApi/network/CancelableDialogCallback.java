/*
 * Pairs a request callback with a loading dialog: a constructor builds the dialog and onStart
 * shows it. Each completion hook runs the ObjectCallback logic first and then dismisses the
 * dialog. A non-blank tag ties cancelling the dialog to cancelling the request under that tag.
 */
package com.dallalix.teldatro.networkApi.network;

import android.app.Activity;
import android.content.DialogInterface;

import com.oblaria.okhttplib.okhttp.callback.ObjectCallback;
import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.widgets.MaterialLoadingDialog;

/**
 * Same dialog lifecycle as DialogCallback, but built on library base ObjectCallback and with a configurable
 * cancelable flag.
 */
public class CancelableDialogCallback<T> extends ObjectCallback<T> {


    /**
     * Stays null with the no-arg constructor or if building it threw; showDialog and closeDialog
     * then do nothing.
     */
    private MaterialLoadingDialog loadingDialog;

    private void initDialog(Activity context, String title, final String tag, boolean cancelable) {
        // Any failure here is printed and swallowed, so the request still runs, just without a
        // dialog.
        try {
            // The cancelable flag is applied only when the dialog is first created.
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

    /**
     * Only this constructor takes a tag. The others pass null, so their dialog can be dismissed
     * with the back key without cancelling the request.
     */
    public CancelableDialogCallback(Activity context, String tag, int titleResId) {
        initDialog(context, context.getString(titleResId), tag,true);
    }

    public CancelableDialogCallback(Activity context, int titleResId) {
        initDialog(context, context.getString(titleResId), null,true);
    }

    public CancelableDialogCallback(Activity context, String title) {
        initDialog(context, title, null,true);
    }

    public CancelableDialogCallback(Activity context) {
        initDialog(context, context.getString(R.string.dialog_wait_message), null,true);
    }
    /**
     * The only constructor that can make the dialog non-cancelable; all the others pass true.
     */
    public CancelableDialogCallback(Activity context, boolean cancelable) {
        initDialog(context, context.getString(R.string.dialog_wait_message), null,cancelable);
    }

    public CancelableDialogCallback() {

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
        // Shown after super.onStart, so the base class's start work runs first.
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
        // Closing again here covers paths that reach onFinish without a success or failure hook;
        // dismissing an already closed dialog does nothing.
        super.onFinish();
        closeDialog();
    }
}
