/*
 * Builds its whole view tree in onCreate: a vertical layout of spinner, title, message and a row
 * of buttons, or the custom view in their place when one was set. Setters may run before or after
 * onCreate; each stores its value, and updateViews copies all stored texts onto the views once
 * they exist, hiding any view whose text is null. The alert type is fixed at construction. Only
 * PROGRESS_TYPE changes the layout, showing the spinner and hiding the confirm button. Each button
 * calls its own listener if one is set and otherwise dismisses the dialog.
 */
package com.teldatro.framework.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Alert dialog with a title, a message, a confirm and an optional cancel button; a progress type
 * shows a spinner, a custom type shows the view given to {@link #setCustomView(View)}. Buttons
 * without a listener just close the dialog.
 */
public class SweetAlertDialog extends Dialog {

    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int CUSTOM_IMAGE_TYPE = 4;
    public static final int PROGRESS_TYPE = 5;
    public static final int CUSTOM_VIEW_TYPE = 6;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    /** Colour of the progress spinner. */
    public class ProgressHelper {
        /**
         * Stores the colour on the dialog and tints the bar at once if it exists; onCreate applies
         * a colour stored earlier.
         */
        public void setBarColor(int color) {
            barColor = color;
            applyBarColor();
        }
    }

    /**
     * Final, since onCreate and updateViews both read it to decide the spinner's and the confirm
     * button's visibility.
     */
    private final int alertType;
    private String titleText;
    private String contentText;
    private String confirmText;
    private String cancelText;
    private OnSweetClickListener confirmClickListener;
    private OnSweetClickListener cancelClickListener;
    private View customView;
    /**
     * 0 means no tint; any other value becomes the spinner's tint list.
     */
    private int barColor;
    private final ProgressHelper progressHelper = new ProgressHelper();

    /**
     * The view fields stay null until onCreate; updateViews, applyBarColor and setCustomView check
     * them for that.
     */
    private LinearLayout root;
    private TextView titleView;
    private TextView contentView;
    private TextView confirmButton;
    private TextView cancelButton;
    private ProgressBar progressBar;

    public SweetAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        this.alertType = alertType;
        setCancelable(true);
        // The back key cancels the dialog, but a tap outside does not.
        setCanceledOnTouchOutside(false);
    }

    public int getAlertType() {
        return alertType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = dp(20);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);
        root.setMinimumWidth(dp(280));
        root.setBackgroundColor(Color.WHITE);

        progressBar = new ProgressBar(context);
        progressBar.setVisibility(alertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        root.addView(progressBar);
        // Applies a colour given to the ProgressHelper before the dialog was created.
        applyBarColor();

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        titleView.setTextColor(Color.parseColor("#575757"));
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setTextColor(Color.parseColor("#797979"));
        contentView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = dp(10);
        root.addView(contentView, contentParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        cancelButton = button(context, Color.parseColor("#D0D0D0"));
        confirmButton = button(context, Color.parseColor("#8CD4F5"));
        // Cancel is added first, so it sits to the left of confirm.
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(20);
        root.addView(buttons, buttonParams);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(confirmClickListener);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(cancelClickListener);
            }
        });

        // With a custom view the built layout is never shown, but it is still built, so
        // updateViews and the button listeners have views to work on.
        setContentView(customView != null ? customView : root);
        // Copies texts set before onCreate onto the new views.
        updateViews();
    }

    private void click(OnSweetClickListener listener) {
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismissWithAnimation();
        }
    }

    private TextView button(Context context, int color) {
        TextView button = new TextView(context);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(color);
        button.setPadding(dp(24), dp(8), dp(24), dp(8));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = dp(6);
        params.rightMargin = dp(6);
        button.setLayoutParams(params);
        return button;
    }

    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    private void updateViews() {
        // Before onCreate there are no views; the stored texts are applied by the call at the end
        // of onCreate.
        if (titleView == null) {
            return;
        }
        setText(titleView, titleText);
        setText(contentView, contentText);
        // A null cancel text hides the cancel button, so only confirm shows until setCancelText
        // gives it a text.
        setText(cancelButton, cancelText);
        if (confirmText != null) {
            confirmButton.setText(confirmText);
        } else {
            // A null confirm text falls back to the platform's OK string, so the confirm button
            // never shows up empty.
            confirmButton.setText(android.R.string.ok);
        }
        confirmButton.setVisibility(alertType == PROGRESS_TYPE ? View.GONE : View.VISIBLE);
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    private void applyBarColor() {
        // Tint lists for the indeterminate drawable need API 21 or higher; on older devices the
        // spinner keeps its theme colour.
        if (progressBar != null && barColor != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(barColor));
        }
    }

    public SweetAlertDialog setTitleText(String text) {
        titleText = text;
        updateViews();
        return this;
    }

    public String getTitleText() {
        return titleText;
    }

    public SweetAlertDialog setContentText(String text) {
        contentText = text;
        updateViews();
        return this;
    }

    public String getContentText() {
        return contentText;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmText = text;
        updateViews();
        return this;
    }

    /** A cancel button is shown once it has a text. */
    public SweetAlertDialog setCancelText(String text) {
        cancelText = text;
        updateViews();
        return this;
    }

    /**
     * Listeners are read when a button is tapped, so they can be set after the dialog is shown.
     */
    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    /** Shows this view as the whole dialog content. */
    public SweetAlertDialog setCustomView(View view) {
        customView = view;
        if (root != null) {
            // After onCreate the content is swapped at once; before it, onCreate picks up the
            // stored view.
            setContentView(view);
        }
        return this;
    }

    public ProgressHelper getProgressHelper() {
        return progressHelper;
    }

    /**
     * Dismisses the dialog directly, like closeDialog and dismissDialog below.
     */
    public void dismissWithAnimation() {
        dismiss();
    }

    public void closeDialog() {
        dismiss();
    }

    public void dismissDialog() {
        dismiss();
    }
}
