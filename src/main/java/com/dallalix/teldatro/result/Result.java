/*
 * Base class for reply types. Success means the status string equals "ok" ignoring case, and each
 * subclass supplies its own status through isSucceed(Context).
 */
package com.dallalix.teldatro.result;

import android.content.Context;

import com.teldatro.framework.utils.ToastUtils;

import java.io.Serializable;

public abstract class Result implements Serializable {
    public static final String SUCCEED = "ok";

    public boolean isSucceed(Context context, String result) {
        if (SUCCEED.equalsIgnoreCase(result)) {
            return true;
        }
        return false;
    }

    /**
     * Applies the same test, but on failure with showError set it toasts the status text. For
     * example, "timeout" shows "timeout" and the method returns false.
     */
    public boolean isSucceed(Context context, String result, boolean showError) {
        if (SUCCEED.equalsIgnoreCase(result)) {
            return true;
        } else {
            if (showError) {
                ToastUtils.show(context, result);
            }
            return false;
        }
    }

    public abstract boolean isSucceed(Context context);
}
