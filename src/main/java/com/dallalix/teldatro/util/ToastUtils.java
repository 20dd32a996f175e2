/*
 * Shows short messages under a view as Snackbars, from text or a string resource, optionally with
 * a retry action whose taps go to the caller's listener. Errors from Snackbar.make, such as a view
 * without a suitable parent, are printed and swallowed. show, showToast(View, String), showMessage
 * and showStringRes forward to the two basic forms, while showToast(Context, CharSequence) shows a
 * plain short Toast instead.
 */
package com.dallalix.teldatro.util;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.dallalix.teldatro.R;

/**
 * @Description: 屏幕底部Toast弹窗
 */
public class ToastUtils {

    public ToastUtils() {
        super();
    }

    public static void showSnackbar(View view, String text) {
        try {
            final Snackbar s = Snackbar.make(view, text, Snackbar.LENGTH_SHORT);
            s.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showSnackbarRes(View view, int resId) {
        try {
            Snackbar s = Snackbar.make(view, resId, Snackbar.LENGTH_SHORT);
            s.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showSnackbarWithAction(View view, String text, View.OnClickListener listener) {
        try {
            final Snackbar s = Snackbar.make(view, text, Snackbar.LENGTH_SHORT);
            // The action label is always R.string.retry, and the caller's listener runs when the
            // action is tapped.
            s.setAction(R.string.retry, listener);
            s.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showSnackbarResWithAction(View view, int resId, View.OnClickListener listener) {
        try {
            Snackbar s = Snackbar.make(view, resId, Snackbar.LENGTH_SHORT);
            s.setAction(R.string.retry, listener);
            s.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(View view, String text) {
        showSnackbar(view, text);
    }

    public static void show(View view, int resId) {
        showSnackbarRes(view, resId);
    }

    public static void showToast(View view, String text) {
        showSnackbar(view, text);
    }

    public static void showMessage(View view, String text) {
        showSnackbar(view, text);
    }

    public static void showStringRes(View view, int resId) {
        showSnackbarRes(view, resId);
    }


    /** A short toast, for the callers that have a Context rather than a view. */
    public static void showToast(android.content.Context context, CharSequence text) {
        // Not wrapped in a try, unlike the Snackbar methods, so errors reach the caller.
        android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
    }
}
