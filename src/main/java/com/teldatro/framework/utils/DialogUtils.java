/*
 * Shows or dismisses a Dialog in one call. showOrDismiss holds the checks, and the other show and
 * dismiss methods are aliases of it. Confirm and choice dialogs are built by ToastUtils; this
 * class only forwards their arguments.
 */
package com.teldatro.framework.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框的显示与关闭：宿主 Activity 已结束时不再显示，避免窗口泄漏
 */
public class DialogUtils {

    /**
     * show 为 true 时显示（Activity 未结束且对话框未显示），为 false 时关闭正在显示的对话框
     */
    public static void showOrDismiss(Dialog dialog, Activity activity, boolean show) {
        // A null dialog is ignored, whether showing or dismissing.
        if (dialog == null) {
            return;
        }
        if (show) {
            // A null activity means the dialog is never shown, and a call while it is already
            // showing does nothing.
            if (activity != null && !activity.isFinishing() && !dialog.isShowing()) {
                dialog.show();
            }
        } else if (dialog.isShowing()) {
            // Dismissing needs no activity check and acts only on a dialog that is showing.
            dialog.dismiss();
        }
    }

    public static void setDialogShowing(Dialog dialog, Activity activity, boolean show) {
        showOrDismiss(dialog, activity, show);
    }

    public static void setShowing(Dialog dialog, Activity activity, boolean show) {
        showOrDismiss(dialog, activity, show);
    }

    public static void showDialog(Dialog dialog, Activity activity, boolean show) {
        showOrDismiss(dialog, activity, show);
    }

    public static void dismissDialog(Activity activity, Dialog dialog) {
        // The argument order is activity then dialog, the reverse of the other methods.
        showOrDismiss(dialog, activity, false);
    }

    public static void showConfirmDialog(Context context, String title, String content, String positiveTitle, String negativeTitle,
                                         DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        ToastUtils.showConfirmDialog(context, title, content, positiveTitle, negativeTitle, positiveListener, negativeListener);
    }

    public static void showMultiChoiceDialog(Context context, String title, String content,
                                             String posTitle, DialogInterface.OnClickListener posListener,
                                             String negTitle, DialogInterface.OnClickListener negListener,
                                             CharSequence[] items, boolean[] itemsChecked, DialogInterface.OnMultiChoiceClickListener multiListener,
                                             CharSequence[] showItems, int singleChecked, DialogInterface.OnClickListener singleListener) {
        // All thirteen arguments pass unchanged and in the same order to
        // ToastUtils.showChoiceDialog, which decides how the multi-choice and single-choice parts
        // are used.
        ToastUtils.showChoiceDialog(context, title, content, posTitle, posListener, negTitle, negListener,
                items, itemsChecked, multiListener, showItems, singleChecked, singleListener);
    }
}
