/*
 * Puts a MonthSelectView with date and time wheels into a title-less dialog pinned to the bottom
 * of the screen at full width. It also exposes the two static helpers that the other dialog
 * wrappers in this package use to get the same look. Every constructor ends in the three-argument
 * one, and show, dismiss and the preset time pass straight through to the dialog or the view.
 */
package com.dallalix.teldatro.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.dallalix.teldatro.widgets.MonthSelectView;

/**
 * Bottom dialog with the year-month-day-hour-minute wheels of MonthSelectView; the callback gets
 * the chosen time (or the cancel) and dismisses the dialog itself.
 */
public class SweetYMDHMDialog {

    private final Dialog dialog;
    private final MonthSelectView monthSelectView;

    public SweetYMDHMDialog(Activity activity, MonthSelectView.CallBack callBack) {
        this(activity, callBack, 1);
    }

    /**
     * @param minGranularity step of the minute wheel in minutes (1 or less means every minute)
     */
    public SweetYMDHMDialog(Activity activity, MonthSelectView.CallBack callBack, int minGranularity) {
        monthSelectView = new MonthSelectView(activity, true, true, minGranularity);
        monthSelectView.setCallBack(callBack);
        dialog = bottomDialog(activity);
        dialog.setContentView(monthSelectView.getRoot());
        fillWidth(dialog);
    }

    static Dialog bottomDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        // The no-title feature must be requested before any content is set, which is why callers
        // call setContentView only after this helper returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    static void fillWidth(Dialog dialog) {
        Window window = dialog.getWindow();
        // Guarded because getWindow is declared nullable; without a window, the gravity and width
        // stay at their defaults.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // A MATCH_PARENT width with a WRAP_CONTENT height makes the sheet span the screen
            // while taking only the height of its content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The time the wheels start at, in milliseconds.
     */
    public void setPointTimeMills(long millis) {
        monthSelectView.setPointDate(millis);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * The application form's form: mode 2 is its date-and-time picker (the only mode it asks
     * for), with the minute wheel in steps of minGranularity.
     */
    public SweetYMDHMDialog(Activity activity, MonthSelectView.CallBack callBack, int mode, int minGranularity) {
        this(activity, callBack, minGranularity);
    }
}
