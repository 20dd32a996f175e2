/*
 * Shows a free-text attribute as a labelled EditText and checks its text when the value is
 * requested. The constructor finds the views and then uses the mode to set editability: modes 0
 * and 1 are editable only when the data's enable-edit flag is 1, and mode 2 never is. Focusability
 * follows that result. getValue validates the text according to the type passed in. On a bad phone
 * number or email it shows a toast and returns defaultValue; otherwise it writes the text into
 * attributeValue and formats it.
 */
package com.dallalix.teldatro.membership.widgets.vipattribute;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.model.VipAttributeValueVo;
import com.dallalix.teldatro.util.FormValidator;
import com.dallalix.teldatro.util.StringUtils;
import com.teldatro.framework.utils.OptionFormatter;
import com.teldatro.framework.utils.ToastUtils;

public class VipCustomEditTextView extends VipCustomView {

    /**
     * These values arrive as the constructor's last argument and are kept in inputType to choose
     * the check in getValue. Any other number behaves like TYPE_NONE.
     */
    public static final int TYPE_NONE = 0;

    public static final int TYPE_PHONE = 1;

    public static final int TYPE_EMAIL = 2;

    private int inputType = 0;

    private TextView nameTextView;
    private EditText contentEditText;
    private LinearLayout editLayout;
    private TextView requiredTextView;

    private static final String logTag3 = "VipCustomEditTextView";

    public VipCustomEditTextView(Context context, LinearLayout rootView, VipAttributeValueVo data, int mode, int type) {
        super(context, rootView, data, mode);
        // The views must be found before the mode switch below writes into them.
        initView();

        this.inputType = type;
        nameTextView.setText(this.attributeValue.getAttributeName());
        switch (mode) {
            case 0:
                // A null enable-edit flag counts as not editable, the same as 0.
                if (null != this.attributeValue.getEnableEdit() && this.attributeValue.getEnableEdit() == 1) {
                    editable = true;
                } else {
                    editable = false;
                }
                contentEditText.setHint(String.format("请设置%s", attributeValue.getAttributeName()));
                // A null or empty value leaves the field blank, so the hint shows.
                if (this.attributeValue.getAttributeValue() == null || this.attributeValue.getAttributeValue().isEmpty()) {

                } else {
                    contentEditText.setText(attributeValue.getAttributeValue());
                }
                break;
            case 1:
                if (null != this.attributeValue.getEnableEdit() && this.attributeValue.getEnableEdit() == 1) {
                    editable = true;
                } else {
                    editable = false;
                }
                contentEditText.setText(this.attributeValue.getAttributeValue());
                break;
            case 2:
                contentEditText.setText(this.attributeValue.getAttributeValue());
                break;
            default:
                break;
        }
        // Without focus the EditText cannot be typed into, which is how the read-only cases are
        // enforced.
        contentEditText.setFocusable(editable);
    }

    @Override
    public String getValue() {
        String value = contentEditText.getText().toString();
        // A required field with no text returns before any format check and without storing
        // anything.
        if (this.attributeValue.getIsRequired() == 1 && StringUtils.isEmpty(value)) {
            return defaultValue;
        } else {
            //判断是否符合正确的格式
            switch (inputType) {

                case TYPE_PHONE:
                    //不为空时才判断格式
                    if (!StringUtils.isEmpty(value)) {
                        // The text is accepted if any one check succeeds: exactly 11 digits, a
                        // Hong Kong phone, or a QQ number. For example, "12345" fails the
                        // digit-length test and is kept only if one of the other two validators
                        // accepts it.
                        if ((!FormValidator.isDigitsOnly(value) || !(value.length() == 11))
                                && !FormValidator.isHongKongPhone(value)
                                && !FormValidator.isQqNumber(value)) {
                            ToastUtils.show(context, context.getString(R.string.warning_phone));
                            return defaultValue;
                        }
                    }
                    break;

                case TYPE_EMAIL:
                    //必填或不为空时才判断格式
                    if (this.attributeValue.getIsRequired() == 1 || !StringUtils.isEmpty(value)) {
                        if (!FormValidator.isEmail(value)) {
                            ToastUtils.show(context, context.getString(R.string.warning_Email));
                            return defaultValue;
                        }
                    }
                    break;
                case TYPE_NONE:
                default:
                    break;
            }
            // Only text that passed the checks is stored. Failed checks return early and leave the
            // previous value in attributeValue.
            attributeValue.setAttributeValue(value);
            return OptionFormatter.format(attributeValue);
        }
    }

    @Override
    public void showRequired() {
        requiredTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRequired() {
        requiredTextView.setVisibility(View.INVISIBLE);
    }

    private void initView() {
        nameTextView = rootView.findViewById(R.id.view_vip_custom_edit_name_tv);
        contentEditText = rootView.findViewById(R.id.view_vip_custom_edit_content_et);
        editLayout = rootView.findViewById(R.id.view_vip_custom_edit_layout_rl);
        requiredTextView = rootView.findViewById(R.id.view_vip_custom_edit_required_iv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_vip_custom_edit_text;
    }
}
