/*
 * Builds the shared bottom, full-width dialog from SweetYMDHMDialog around a start/end date view
 * and forwards a preset range to it. Closing is left to the callback or to dismiss.
 */
package com.dallalix.teldatro.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.dallalix.teldatro.widgets.ChooseStartAndEndDateView;

/**
 * Bottom dialog for picking a start and an end day (ChooseStartAndEndDateView); the callback gets
 * both dates (or the cancel) and dismisses the dialog itself.
 */
public class SweetStartEndYMDDialog {

    private final Dialog dialog;
    private final ChooseStartAndEndDateView dateView;

    public SweetStartEndYMDDialog(Activity activity, ChooseStartAndEndDateView.CallBack callBack) {
        dateView = new ChooseStartAndEndDateView(activity);
        dateView.setCallBack(callBack);
        dialog = SweetYMDHMDialog.bottomDialog(activity);
        dialog.setContentView(dateView.getRoot());
        SweetYMDHMDialog.fillWidth(dialog);
    }

    /**
     * Both values are handed unchanged to the view as its starting range.
     */
    public void setPointTimeMills(long startMillis, long endMillis) {
        dateView.setPointDate(startMillis, endMillis);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // The showing check makes repeated dismiss calls harmless.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
