/*
 * Shows a single-choice list dialog over an activity and reports the picked entry together with a
 * caller-set tag. The items live in arrays, set by either constructor and replaceable through
 * setArrays before showDialog. tagPosition is returned unchanged with each pick. Every showDialog
 * builds a fresh AlertDialog, and dismiss hides the most recent one.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.WindowManager;

import com.teldatro.framework.utils.DialogUtils;

import java.util.List;

public class SingleChoiceDialog {

    public Activity mActivity;
    /**
     * Stays 0 until setTagPosition is called.
     */
    private int tagPosition;
    private AlertDialog mAlertDialog;
    private String[] arrays;
    private ISingleCallback callback;

    public SingleChoiceDialog(Activity context, @NonNull List<String> list, ISingleCallback callback) {
        this.mActivity = context;
        // The list is copied into a new array, so later changes to the list do not reach the
        // dialog.
        this.arrays = list.toArray(new String[list.size()]);
        this.callback = callback;
    }
    public SingleChoiceDialog(Activity context, @NonNull String[] list, ISingleCallback callback) {
        this.mActivity = context;
        // The array is kept as given, so later edits to it appear in later dialogs and in the text
        // reported on a tap.
        this.arrays = list;
        this.callback = callback;
    }

    public void setArrays(@NonNull List<String> list) {
        this.arrays = list.toArray(new String[list.size()]);
    }
    public void setArrays(@NonNull String[] arrays) {
        this.arrays = arrays;
    }

    public void setTagPosition(int tag) {
        this.tagPosition = tag;
    }

    /**
     * checkedItem selects the row shown as checked, with -1 leaving all rows unchecked. A tap on a
     * row dismisses the dialog and then reports the row index, the tag and the row's text.
     */
    public void showDialog(int checkedItem) {
        mAlertDialog = new AlertDialog.Builder(mActivity).setSingleChoiceItems(arrays, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (callback != null) {
                    // arrays is read at tap time, so the reported text comes from the array held
                    // at that moment.
                    callback.onItemClick(which, tagPosition, arrays[which]);
                }
            }
        }).create();
        DialogUtils.showOrDismiss(mAlertDialog, mActivity, true);

        // Lists of more than six items are capped at half the real screen height and centered, so
        // a 2400-pixel-tall display gives 1200. Six or fewer items keep the default height. The
        // sizing is applied after the dialog has been shown.
        if(arrays.length > 6){
            // Without a window there is nothing to resize, so the method stops here.
            if (mAlertDialog.getWindow() == null){
                return;
            }
            WindowManager.LayoutParams layoutParams = mAlertDialog.getWindow().getAttributes();
            // 获取屏幕高度
            Point size = new Point();
            mActivity.getWindowManager().getDefaultDisplay().getRealSize(size);
            layoutParams.height = size.y / 2;
            layoutParams.gravity = Gravity.CENTER;
            mAlertDialog.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Hides the dialog built by the latest showDialog call.
     */
    public void dismiss() {
        DialogUtils.showOrDismiss(mAlertDialog, mActivity, false);
    }

    /**
     * Receives the selected index, the tag from setTagPosition and that item's text.
     */
    public interface ISingleCallback {
        void onItemClick(int which, int tagPosition, String content);
    }
}
