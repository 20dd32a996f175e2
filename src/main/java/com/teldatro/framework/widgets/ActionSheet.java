/*
 * Builds a dialog fragment anchored to the bottom of the screen, with one row for each other title
 * and a cancel row under them. The Builder writes straight into the fields of a single ActionSheet
 * it created, and show() adds that fragment under the tag "actionSheet". onCreateDialog then reads
 * those fields to build the views. Tapping an other row clears the cancelled flag before
 * dismissing, so the listener's onDismiss gets isCancel false for that tap. The cancel row, a tap
 * outside and the back key all leave the flag true.
 */
package com.teldatro.framework.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Sheet of buttons at the bottom of the screen with a cancel button under them, built with
 * {@link #createBuilder(Context, FragmentManager)}.
 */
public class ActionSheet extends DialogFragment {

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private String cancelTitle;
    /**
     * Starts empty, so a sheet built without setOtherButtonTitles shows only the cancel row.
     */
    private String[] otherTitles = new String[0];
    private boolean cancelableOnTouchOutside = true;
    private ActionSheetListener listener;
    /**
     * True until an other row is tapped; onDismiss passes it as isCancel, so any dismissal that is
     * not an other-row tap counts as a cancel.
     */
    private boolean cancelled = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#EFEFF4"));
        for (int i = 0; i < otherTitles.length; i++) {
            // The loop index is copied into a final local so each row's listener reports its own
            // position, 0 for the first title.
            final int index = i;
            root.addView(button(context, otherTitles[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared before dismiss() so the later onDismiss callback reports isCancel
                    // false for this tap.
                    cancelled = false;
                    dismiss();
                    if (listener != null) {
                        listener.onOtherButtonClick(ActionSheet.this, index);
                    }
                }
            }));
        }
        TextView cancel = button(context, cancelTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin = dp(8);
        root.addView(cancel);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height pins the sheet to the
            // bottom edge at full width, only as tall as its rows.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private TextView button(Context context, String title, View.OnClickListener onClick) {
        TextView button = new TextView(context);
        button.setText(title);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor("#007AFF"));
        button.setBackgroundColor(Color.WHITE);
        button.setOnClickListener(onClick);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        // The 1 px bottom margin lets the root's background show as a thin divider between the
        // white rows.
        params.bottomMargin = 1;
        button.setLayoutParams(params);
        return button;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: at density 1.33, dp(8) is
        // 10.64 + 0.5 = 11.14, giving 11. Needs the fragment to be attached, since it reads
        // getResources().
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(this, cancelled);
        }
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        /**
         * The one sheet every setter writes to; show() returns this same instance.
         */
        private final ActionSheet sheet = new ActionSheet();

        Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            sheet.cancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            sheet.otherTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            sheet.cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            sheet.listener = listener;
            return this;
        }

        public ActionSheet show() {
            // The fixed tag lets the fragment be found again with
            // findFragmentByTag("actionSheet").
            sheet.show(fragmentManager, "actionSheet");
            return sheet;
        }
    }
}
