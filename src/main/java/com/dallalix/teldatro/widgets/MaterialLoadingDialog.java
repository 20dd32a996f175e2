/*
 * Wraps one Dialog holding a ProgressBar and a message; the dialog is built on the first show()
 * and reused afterwards. The fields hold the settings across that gap: each setter stores its
 * value and, once the dialog or its message view exists, applies it at once, and each show()
 * reapplies all of them before showing. controlDialogShow is the guarded entry point for toggling
 * the dialog from an activity.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a message in a small dialog. The setters chain and only keep their values
 * until show() builds the dialog (and update it when it is already built).
 */
public class MaterialLoadingDialog {

    private final Context context;
    private Dialog dialog;
    /**
     * Created together with dialog in show(), so it is null exactly when dialog is null.
     */
    private TextView messageView;
    private CharSequence message;
    private boolean cancelable = true;
    private DialogInterface.OnCancelListener onCancelListener;
    private DialogInterface.OnDismissListener onDismissListener;

    public MaterialLoadingDialog(Context context) {
        this.context = context;
    }

    public MaterialLoadingDialog setMessage(CharSequence message) {
        this.message = message;
        // Before the first show() only the field changes; show() copies it into the view.
        if (messageView != null) {
            messageView.setText(message);
        }
        return this;
    }

    public MaterialLoadingDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return this;
    }

    public MaterialLoadingDialog setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.onCancelListener = listener;
        if (dialog != null) {
            dialog.setOnCancelListener(listener);
        }
        return this;
    }

    public MaterialLoadingDialog show() {
        // The layout is built once. Later calls reuse it and only refresh the settings below.
        if (dialog == null) {
            dialog = new Dialog(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(new ProgressBar(context));
            messageView = new TextView(context);
            messageView.setPadding(padding, 0, 0, 0);
            layout.addView(messageView);
            dialog.setContentView(layout);
        }
        messageView.setText(message);
        dialog.setCancelable(cancelable);
        // Outside taps never close it; the back key still cancels while cancelable is true.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(onCancelListener);
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * True while the dialog has never been shown (nothing to dismiss).
     */
    public boolean isNull() {
        return dialog == null;
    }

    /**
     * Shows or dismisses the dialog unless the activity is finishing, when a dialog may no
     * longer be attached to its window.
     */
    public static void controlDialogShow(MaterialLoadingDialog loadingDialog, Activity activity, boolean show) {
        // A null dialog or activity makes this a no-op, as does a finishing activity.
        if (loadingDialog == null || activity == null || activity.isFinishing()) {
            return;
        }
        if (show) {
            // A dialog already on screen is not shown again, so repeated requests do not re-run
            // show().
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else {
            // dismiss() itself ignores a dialog that is not showing or was never built.
            loadingDialog.dismiss();
        }
    }

    /** Kept for the dialog that show() builds, and set on it when already built. */
    public MaterialLoadingDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
        return this;
    }

    public MaterialLoadingDialog setMessage(int messageResId) {
        // getText keeps any styling in the string resource, unlike getString.
        return setMessage(context.getText(messageResId));
    }
}
