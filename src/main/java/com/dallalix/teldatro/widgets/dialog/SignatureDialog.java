/*
 * Wraps a bottom-anchored, full-width dialog around a SignatureView. The view is created with a
 * reference to this wrapper so that its finish callback can hand the wrapper to the listener,
 * which can then call dismiss. show returns this so that creating and showing can be chained.
 */
package com.dallalix.teldatro.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dallalix.teldatro.widgets.SignatureView;

/**
 * Full-width dialog with a signature pad (SignatureView) drawn over a picture; "finish" hands the
 * signed bitmap and this dialog to the listener.
 */
public class SignatureDialog {

    public interface OnFinishSignature {
        void onFinishSignatureListener(Bitmap bitmap, SignatureDialog dialog);
    }

    private final Dialog dialog;
    private final SignatureView signatureView;

    /**
     * @param backgroundFile the picture to sign on; null or empty for a blank pad
     */
    public SignatureDialog(Activity activity, OnFinishSignature listener, String backgroundFile) {
        // The view gets this wrapper rather than the raw Dialog, so the listener receives the
        // object whose dismiss also frees the view.
        signatureView = new SignatureView(activity, this);
        signatureView.setOnFinishSignatureListener(listener);
        if (!TextUtils.isEmpty(backgroundFile)) {
            signatureView.setBackground(backgroundFile);
        }
        dialog = SweetYMDHMDialog.bottomDialog(activity);
        dialog.setContentView(signatureView.getRoot());
        SweetYMDHMDialog.fillWidth(dialog);
    }

    public SignatureDialog show() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            // Runs only while the dialog is showing, so calling dismiss a second time does not
            // call onDestory again.
            signatureView.onDestory();
            dialog.dismiss();
        }
    }
}
