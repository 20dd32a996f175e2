/*
 * Lets the user choose between no limit and a numeric limit, and returns the choice as a Double
 * through OnLimitConfirmListener when confirm is tapped. The radio group listener, attached in
 * onCreate, keeps noLimitChecked in step with the checked button, recolours both buttons, and
 * unlocks or locks the amount field while showing or hiding the keyboard. On confirm,
 * onViewClicked reads that flag: no limit reports -1, otherwise the typed amount is parsed. Cancel
 * dismisses without calling the listener.
 */
package com.dallalix.teldatro.membership.widgets.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.widgets.NumberInputFilter;
import com.teldatro.framework.widgets.dialog.SweetAlertDialog;

public class MemberCuponsLimitDialog extends SweetAlertDialog {

    @Bind(R.id.dialog_member_ship_coupons_limit_num_et)
    EditText mLimitNumEt;
    @Bind(R.id.dialog_member_ship_coupons_gp)
    RadioGroup mRadioGroup;
    @Bind(R.id.dialog_member_ship_coupons_no_limit_rb)
    RadioButton mNoLimitRb;
    @Bind(R.id.dialog_member_ship_coupons_limit_num_rb)
    RadioButton mNumRb;

    private OnLimitConfirmListener listener;
    /**
     * Value reported on confirm while the no-limit option is chosen, whatever the amount field
     * holds.
     */
    private Double noLimitValue = -1d;
    /**
     * Starts true, so confirming before the radio group changes reports noLimitValue. Only the
     * radio group listener changes it.
     */
    private boolean noLimitChecked = true;

    public MemberCuponsLimitDialog(Context context, OnLimitConfirmListener listener) {
        super(context);
        this.listener = listener;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_member_ship_coupons_limit, null, false);
        this.setCustomView(view);
        // The input filter and the radio listener are set in onCreate, not here, so they take
        // effect only once the dialog is created.
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setFilters replaces any filters already on the field, so NumberInputFilter becomes the
        // only one.
        this.mLimitNumEt.setFilters(new InputFilter[]{new NumberInputFilter()});
        this.mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dialog_member_ship_coupons_limit_num_rb:
                        MemberCuponsLimitDialog.this.noLimitChecked = false;
                        MemberCuponsLimitDialog.this.mNoLimitRb.setTextColor(MemberCuponsLimitDialog.this.getContext().getResources().getColor(R.color.color_FFF2F2F2));
                        MemberCuponsLimitDialog.this.mNumRb.setTextColor(MemberCuponsLimitDialog.this.getContext().getResources().getColor(R.color.main_text_black_color));
                        // Both focus flags are turned back on before requestFocus, because a view
                        // that is not focusable refuses focus and the keyboard would have no
                        // target.
                        MemberCuponsLimitDialog.this.mLimitNumEt.setFocusable(true);
                        MemberCuponsLimitDialog.this.mLimitNumEt.setFocusableInTouchMode(true);
                        MemberCuponsLimitDialog.this.mLimitNumEt.requestFocus();
                        InputMethodManager imm = (InputMethodManager) MemberCuponsLimitDialog.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(MemberCuponsLimitDialog.this.mLimitNumEt, 0);
                        break;
                    case R.id.dialog_member_ship_coupons_no_limit_rb:
                        MemberCuponsLimitDialog.this.noLimitChecked = true;
                        MemberCuponsLimitDialog.this.mNoLimitRb.setTextColor(MemberCuponsLimitDialog.this.getContext().getResources().getColor(R.color.main_text_black_color));
                        MemberCuponsLimitDialog.this.mNumRb.setTextColor(MemberCuponsLimitDialog.this.getContext().getResources().getColor(R.color.color_FFF2F2F2));
                        // Turning both flags off keeps the field from taking focus, so it cannot
                        // be edited while no limit is chosen. The 0.00 text is display only, since
                        // confirm ignores the field in this mode.
                        MemberCuponsLimitDialog.this.mLimitNumEt.setFocusable(false);
                        MemberCuponsLimitDialog.this.mLimitNumEt.setFocusableInTouchMode(false);
                        MemberCuponsLimitDialog.this.mLimitNumEt.setText("0.00");
                        hideKeyboard(MemberCuponsLimitDialog.this.getContext(), MemberCuponsLimitDialog.this.mLimitNumEt);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @OnClick({R.id.dialog_member_ship_coupons_limit_cancel_tv, R.id.dialog_member_ship_coupons_limit_confirm_tv, R.id.dialog_member_ship_coupons_limit_num_et})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_member_ship_coupons_limit_cancel_tv:
                this.dismiss();
                break;
            case R.id.dialog_member_ship_coupons_limit_confirm_tv:
                if (this.listener != null) {
                    if (this.noLimitChecked) {
                        this.listener.onLimitConfirmed(this.noLimitValue);
                    } else {
                        // An empty field reports 0 instead of being parsed, because Double.valueOf
                        // rejects an empty string. For example, "12.5" gives 12.5 and "" gives
                        // 0.0.
                        if (this.mLimitNumEt.getText().toString().length() != 0) {
                            this.listener.onLimitConfirmed(Double.valueOf(this.mLimitNumEt.getText().toString()));
                        } else {
                        	this.listener.onLimitConfirmed(0d);
                        }
                        
                    }
                }
                this.dismiss();
                break;
        }
    }

    /**
     * Hides the soft keyboard for the window the field is attached to. It is static so it needs no
     * dialog instance.
     */
    public static void hideKeyboard(@NonNull Context context, @NonNull EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
    
    public interface OnLimitConfirmListener {
        void onLimitConfirmed(Double limit);
    }
}
