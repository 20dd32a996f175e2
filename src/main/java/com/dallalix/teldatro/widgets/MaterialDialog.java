/*
 * Collects dialog content through chained setters and turns it into a plain Dialog, built in code,
 * when show() is called. Every show() builds a new Dialog from the stored fields and keeps it in
 * dialog, so dismiss() and isShowing() refer to the most recently shown one. Buttons get exactly
 * the listener passed in, with nothing added. The dialog therefore closes only when that listener
 * calls dismiss(), when the user cancels, or on an outside touch where allowed.
 */
package com.dallalix.teldatro.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A confirm dialog: optional title, a message or a custom view, and up to two buttons whose
 * View.OnClickListener decides itself whether to dismiss. The setters chain; show() builds the
 * dialog on first use.
 */
public class MaterialDialog {

    private final Context context;
    private Dialog dialog;
    private CharSequence title;
    private CharSequence message;
    /**
     * Custom content shown below the message, set through setView or its alias setContentView.
     */
    private View view;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private boolean cancelable = true;
    /**
     * Outside taps do not close the dialog unless this is turned on; back still cancels while
     * cancelable is true.
     */
    private boolean canceledOnTouchOutside = false;
    private DialogInterface.OnDismissListener onDismissListener;

    public MaterialDialog(Context context) {
        this.context = context;
    }

    public MaterialDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public MaterialDialog setTitle(int resId) {
        return setTitle(context.getString(resId));
    }

    public MaterialDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public MaterialDialog setMessage(int resId) {
        return setMessage(context.getString(resId));
    }

    public MaterialDialog setView(View view) {
        this.view = view;
        return this;
    }

    public MaterialDialog setContentView(View view) {
        return setView(view);
    }

    public MaterialDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public MaterialDialog setPositiveButton(int resId, View.OnClickListener listener) {
        return setPositiveButton(context.getString(resId), listener);
    }

    public MaterialDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public MaterialDialog setNegativeButton(int resId, View.OnClickListener listener) {
        return setNegativeButton(context.getString(resId), listener);
    }

    public MaterialDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public MaterialDialog setCanceledOnTouchOutside(boolean canceled) {
        this.canceledOnTouchOutside = canceled;
        return this;
    }

    public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
        // This also applies to a dialog already shown, while the other setters take effect only on
        // the next show().
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
        return this;
    }

    public MaterialDialog show() {
        dialog = new Dialog(context);
        // 16 density units: at density 2 that is 32 px on three sides and 16 px at the bottom,
        // under the buttons.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding / 2);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setPadding(0, 0, 0, padding / 2);
            layout.addView(titleView);
        }
        if (message != null) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            layout.addView(messageView);
        }
        if (view != null) {
            // A view can have only one parent, so it is detached from a previous dialog's layout
            // before being added again. Without this, a second show() with the same view would
            // throw.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            FrameLayout container = new FrameLayout(context);
            container.addView(view);
            layout.addView(container);
        }
        LinearLayout buttons = new LinearLayout(context);
        // Right-aligned row. The negative button is added first, so it sits left of the positive
        // one.
        buttons.setGravity(Gravity.END);
        addButton(buttons, negativeText, negativeListener);
        addButton(buttons, positiveText, positiveListener);
        layout.addView(buttons);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
        return this;
    }

    private void addButton(LinearLayout buttons, CharSequence text, View.OnClickListener listener) {
        // No text means no button, so a dialog with neither button text shows only its content.
        if (text == null) {
            return;
        }
        Button button = new Button(context);
        button.setText(text);
        // A null listener leaves the button doing nothing, and the dialog stays open.
        button.setOnClickListener(listener);
        buttons.addView(button);
    }

    public void dismiss() {
        // Acts only on the latest dialog and does nothing before show().
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
