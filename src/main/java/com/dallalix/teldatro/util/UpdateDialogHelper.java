/*
 * Opens UpdateDialogFragment with the given Version stored under the "data" argument key and with
 * the fragment tag "dialog". The activity must be a FragmentActivity, because it is cast to one to
 * reach the support fragment manager.
 */
package com.dallalix.teldatro.util;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dallalix.teldatro.model.Version;
import com.dallalix.teldatro.widgets.UpdateDialogFragment;

/**
 * @Description: 更新版本使用的弹窗
 */
public class UpdateDialogHelper {

    /**
     * 有版本更新时弹出该dialog
     *
     * @param activity
     * @param version
     */

    public static void showUpdateDialog(Activity activity, Version version) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("data", version);
        UpdateDialogFragment updateDialog = new UpdateDialogFragment();
        updateDialog.setArguments(arguments);
        updateDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "dialog");
    }
}
