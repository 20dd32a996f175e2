/*
 * Builds the dialog's view tree in code: a white vertical layout holding the title, the message
 * and a row of buttons. It sits in a window of width DensityUtils.dp2px(context, 270) with a
 * transparent background. All three buttons are always created and wired to the listener, and the
 * style only decides which of them are added to the row. The Builder constructs the dialog first
 * and then sets colours, gravity and labels on the protected views, so its values replace the
 * constructor's defaults.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.teldatro.framework.utils.DensityUtils;

/**
 * Prompt dialog with a title and a text, in the app's CommonDialog style: TWO_BTN has a negative
 * and a positive button, ONE_BTN a single one, NONE none (the text is updated by the page, e.g.
 * a countdown). Every button dismisses the dialog after telling the listener.
 */
public class CommonDialog {

    /**
     * The style only controls which buttons are placed in the layout, and listeners exist for all
     * three.
     */
    public enum DlgStyle {
        NONE,
        ONE_BTN,
        TWO_BTN
    }

    /**
     * All four callbacks must be implemented. The style decides which button callbacks can fire,
     * and onCancel comes only from cancelling, never from a button.
     */
    public interface OnDlgClkListener {
        void onCancel();

        void onDlgPositiveBtnClk();

        void onDlgNegativeBtnClk();

        void onDlgOneBtnClk();
    }

    /**
     * These fields are protected so that the nested Builder, and subclasses, can restyle the views
     * after construction.
     */
    protected Dialog mDialog;
    protected TextView mTitleText;
    protected TextView mMessageText;
    protected Button mPositiveBtn;
    protected Button mNegativeBtn;
    protected Button mOneBtn;
    protected OnDlgClkListener mOnDlgClkListener;

    public CommonDialog(Context context, DlgStyle style, String title, String content, OnDlgClkListener l) {
        mOnDlgClkListener = l;
        mDialog = new Dialog(context, R.style.CommonDialog);
        // The padding unit is DensityUtils.dp2px(context, 16), and the bottom and message paddings
        // use half of it.
        int padding = DensityUtils.dp2px(context, 16);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        layout.setPadding(padding, padding, padding, padding / 2);

        mTitleText = new TextView(context);
        mTitleText.setGravity(Gravity.CENTER);
        mTitleText.setTextSize(17);
        mTitleText.setText(title);
        // A null or empty title hides the title view, so the message starts at the top.
        mTitleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        layout.addView(mTitleText);

        mMessageText = new TextView(context);
        mMessageText.setPadding(0, padding / 2, 0, padding / 2);
        mMessageText.setText(content);
        layout.addView(mMessageText);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        mNegativeBtn = button(context, android.R.string.cancel);
        mPositiveBtn = button(context, android.R.string.ok);
        // The single button starts with the same OK label as the positive one, and the Builder
        // applies its positive text and colour to both.
        mOneBtn = button(context, android.R.string.ok);
        // With NONE no button is added, so the dialog closes only through dismiss() or, while it
        // is cancelable, through back or an outside touch.
        if (style == DlgStyle.TWO_BTN) {
            buttons.addView(mNegativeBtn, weighted());
            buttons.addView(mPositiveBtn, weighted());
        } else if (style == DlgStyle.ONE_BTN) {
            buttons.addView(mOneBtn, weighted());
        }
        layout.addView(buttons);

        mNegativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it still sees the dialog showing. dismiss
                // does not fire the cancel listener, so onCancel is not called after a button.
                if (mOnDlgClkListener != null) {
                    mOnDlgClkListener.onDlgNegativeBtnClk();
                }
                mDialog.dismiss();
            }
        });
        mPositiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDlgClkListener != null) {
                    mOnDlgClkListener.onDlgPositiveBtnClk();
                }
                mDialog.dismiss();
            }
        });
        mOneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDlgClkListener != null) {
                    mOnDlgClkListener.onDlgOneBtnClk();
                }
                mDialog.dismiss();
            }
        });
        // This fires when the dialog is cancelled by back, an outside touch or cancel(), not on
        // dismiss().
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mOnDlgClkListener != null) {
                    mOnDlgClkListener.onCancel();
                }
            }
        });

        // The transparent window background means only the white layout is drawn, without the
        // theme's frame.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mDialog.getWindow().setContentView(layout, new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 270),
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static Button button(Context context, int textRes) {
        Button button = new Button(context);
        button.setText(textRes);
        return button;
    }

    private static LinearLayout.LayoutParams weighted() {
        // A zero width with weight 1 makes the buttons share the row's width equally.
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
    }

    public void setMessageText(CharSequence text) {
        mMessageText.setText(text);
    }

    public void setTitleText(CharSequence text) {
        mTitleText.setText(text);
        // This shows the title even when the new text is empty, unlike the constructor.
        mTitleText.setVisibility(View.VISIBLE);
    }

    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        // dismiss only acts when the dialog is showing, so a second call, or a call before show(),
        // does nothing.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * Builds a CommonDialog with its texts, colours and button labels set one by one.
     */
    public static class Builder {
        /**
         * The activity is the Context passed to the dialog, so it must be set before builder().
         */
        private Activity activity;
        /**
         * The style is TWO_BTN unless setStyle changes it.
         */
        private DlgStyle style = DlgStyle.TWO_BTN;
        private String title;
        private String content;
        /**
         * The Integer fields stay null when unset, so a colour or gravity of 0 can still be
         * applied on purpose.
         */
        private Integer contentColor;
        private Integer contentGravity;
        /**
         * The label ids use 0 as "not set", since 0 is never a valid resource id.
         */
        private int negativeText;
        private Integer negativeTextColor;
        private int positiveText;
        private Integer positiveTextColor;
        private OnDlgClkListener listener;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setStyle(DlgStyle style) {
            this.style = style;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setContentColor(int color) {
            this.contentColor = color;
            return this;
        }

        public Builder setContentGravity(int gravity) {
            this.contentGravity = gravity;
            return this;
        }

        public Builder setNegtiveBtnText(int resId) {
            this.negativeText = resId;
            return this;
        }

        public Builder setNegtiveBtnTextColor(int color) {
            this.negativeTextColor = color;
            return this;
        }

        public Builder setPosBtnText(int resId) {
            this.positiveText = resId;
            return this;
        }

        public Builder setPosBtnTextColor(int color) {
            this.positiveTextColor = color;
            return this;
        }

        public Builder setmOnDlgClkListener(OnDlgClkListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds the dialog with the constructor's default labels, then applies only the values
         * that were set.
         */
        public CommonDialog builder() {
            CommonDialog dialog = new CommonDialog(activity, style, title, content, listener);
            if (contentColor != null) {
                dialog.mMessageText.setTextColor(contentColor);
            }
            if (contentGravity != null) {
                dialog.mMessageText.setGravity(contentGravity);
            }
            if (negativeText != 0) {
                dialog.mNegativeBtn.setText(negativeText);
            }
            if (negativeTextColor != null) {
                dialog.mNegativeBtn.setTextColor(negativeTextColor);
            }
            // The positive label and colour go to both the positive button and the single button,
            // so ONE_BTN dialogs use the positive settings.
            if (positiveText != 0) {
                dialog.mPositiveBtn.setText(positiveText);
                dialog.mOneBtn.setText(positiveText);
            }
            if (positiveTextColor != null) {
                dialog.mPositiveBtn.setTextColor(positiveTextColor);
                dialog.mOneBtn.setTextColor(positiveTextColor);
            }
            return dialog;
        }
    }
}
