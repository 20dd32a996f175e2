/*
 * Hosts a signature pad with clear and finish actions inside a signature dialog.
 * provideLayoutResourceID names dialog_view_signature as the layout, and the annotated fields must
 * already be bound when initialize runs, since it reads signatureSign. initialize sizes the pad
 * and routes taps on the clear and finish labels to dealClickAction. A background image loaded by
 * setBackground is redrawn after each clear. Finishing hands the pad's bitmap and the owning
 * dialog to the listener set through setOnFinishSignatureListener.
 */
package com.dallalix.teldatro.widgets;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.util.ScreenUtils;
import com.dallalix.teldatro.ui.base.BaseCustomView;
import com.dallalix.teldatro.widgets.dialog.SignatureDialog;

public class SignatureView extends BaseCustomView {
    @Bind(R.id.signature_label)
    TextView signatureLabel;
    @Bind(R.id.signature_tv_clear)
    TextView signatureTvClear;
    @Bind(R.id.signature_tv_finish)
    TextView signatureTvFinish;
    @Bind(R.id.signature_sign)
    SignaturePad signatureSign;
    private SignatureDialog.OnFinishSignature mListener;
    private SignatureDialog signatureDialog;
    /**
     * Kept so that clear can redraw it; stays null until setBackground is called.
     */
    private Bitmap backGround = null;

    /**
     * The dialog is stored before initialize runs and is handed back in every finish callback.
     */
    public SignatureView(Activity activity, SignatureDialog signatureDialog) {
        super(activity);
        this.signatureDialog = signatureDialog;
        initialize();
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.dialog_view_signature;
    }

    @Override
    protected void initialize() {
        int screenWidth = ScreenUtils.getScreenWidth(mActivity);
        ViewGroup.LayoutParams params = signatureSign.getLayoutParams();
        // Pad height is 70% of screen width: on a 1080-pixel-wide screen, 1080 * 0.7 gives 756.
        params.height = (int) (screenWidth * 0.7);
        signatureSign.setLayoutParams(params);
        setSomeOnClickListeners(signatureTvClear, signatureTvFinish);

    }

    @Override
    protected void dealClickAction(View v) {
        // Clear empties the pad and then redraws the background, if one was set, so only the
        // user's strokes go away.
        if (v == signatureTvClear) {
            signatureSign.clear();
            if (backGround != null) {
                signatureSign.setSignatureBitmap(backGround);
            }
        } else if (v == signatureTvFinish) {
            // The listener must be set before Finish is tapped. The bitmap is read before the pad
            // is cleared, so the listener gets the signature as drawn. Unlike clear, this step
            // leaves the pad blank without redrawing any background.
            mListener.onFinishSignatureListener(signatureSign.getSignatureBitmap(), signatureDialog);
            signatureSign.clear();
        }
    }

    @Override
    protected Object getThisChildObject() {
        return this;
    }

    public void setOnFinishSignatureListener(SignatureDialog.OnFinishSignature listener) {
        this.mListener = listener;
    }

    public void setBackground(String backgroundFile) {
        // decodeFile yields null for a file it cannot decode, in which case clear later has no
        // background to redraw.
        backGround = BitmapFactory.decodeFile(backgroundFile);
        signatureSign.setSignatureBitmap(backGround);
    }

    @Override
    public void onDestory() {

    }
}
