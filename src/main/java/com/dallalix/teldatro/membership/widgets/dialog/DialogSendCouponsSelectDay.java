/*
 * Asks for a number of days in a text field and reports it through OnDaySelectListener as one int.
 * Both buttons go to onViewClicked, which notifies the listener and then dismisses in either case.
 * Cancel reports -1; confirm reports the parsed field, or -2 when the text cannot be parsed.
 */
package com.dallalix.teldatro.membership.widgets.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallalix.teldatro.R;
import com.teldatro.framework.widgets.dialog.SweetAlertDialog;

public class DialogSendCouponsSelectDay extends SweetAlertDialog {
    private OnDaySelectListener listener;
    @Bind(R.id.dialog_coupons_day_et)
    EditText mDayEt;

    public DialogSendCouponsSelectDay(Context context, OnDaySelectListener listener) {
        super(context);
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_send_coupons_select_day, null, false);
        this.setCustomView(view);
        ButterKnife.bind(this, view);
        this.init();
    }

    private void init() {

    }

    @OnClick({R.id.dialog_coupons_day_cancel_tv, R.id.dialog_coupons_day_confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_coupons_day_cancel_tv:
                if (this.listener != null) {
                    listener.onDaySelected(-1);
                }
                this.dismiss();
                break;
            case R.id.dialog_coupons_day_confirm_tv:
                // The value stays -2 when parsing fails. For example, an empty field makes
                // Integer.valueOf throw NumberFormatException, which is caught, so the listener
                // can tell a bad entry apart from the -1 cancel value.
                int d = -2;
                try {
                    d = Integer.valueOf(mDayEt.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (this.listener != null) {
                    this.listener.onDaySelected(d);
                }
                this.dismiss();
                break;
        }
    }

    public interface OnDaySelectListener {
        void onDaySelected(int day);
    }
}
