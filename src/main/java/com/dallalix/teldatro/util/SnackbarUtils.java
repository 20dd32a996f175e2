package com.dallalix.teldatro.util;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Short messages shown as a Snackbar at the bottom of the view's window.
 */
public class SnackbarUtils {

    private SnackbarUtils() {
    }

    public static void show(View view, CharSequence message) {
        if (view == null || message == null) {
            return;
        }
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    public static void show(View view, int resId) {
        if (view == null) {
            return;
        }
        show(view, view.getResources().getString(resId));
    }

    public static void showSnackbar(View view, CharSequence message) {
        show(view, message);
    }

    public static void showSnackbarRes(View view, int resId) {
        show(view, resId);
    }
}
