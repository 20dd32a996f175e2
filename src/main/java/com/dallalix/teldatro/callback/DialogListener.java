/*
 * Dialog callbacks: a result string with an Integer code, plus show and dismiss events.
 */
package com.dallalix.teldatro.callback;

public interface DialogListener {
    public void onDialogResult(String result,Integer code);
    public void onDialogShow();
    public void onDialogDismiss();
}
