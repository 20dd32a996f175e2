/*
 * A single row in a member's custom-attribute form that shows the attribute name, its value and a
 * required marker, and lets the user pick a date and time when the row is editable. The
 * constructor sets up the texts according to `type`, then creates a date-time dialog whose confirm
 * action writes the chosen value into the attribute and the row. `getValue` returns the formatted
 * attribute, or `defaultValue` for a required attribute that is still empty.
 */
package com.dallalix.teldatro.membership.widgets.vipattribute;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.model.VipAttributeValueVo;
import com.dallalix.teldatro.widgets.MonthSelectView;
import com.dallalix.teldatro.widgets.dialog.SweetYMDHMDialog;
import com.teldatro.framework.utils.OptionFormatter;

public class VipCustomAttributeView extends VipCustomView {

    /**
     * Field initializers run only after the superclass constructor returns, so `rootView` must
     * already be inflated by that constructor for these lookups to work.
     */
    private TextView requiredTv = (TextView) rootView.findViewById(R.id.view_vip_custom_required_tv);

    protected TextView nameTv = (TextView) rootView.findViewById(R.id.view_vip_custom_name_tv);

    protected TextView contentTv = (TextView) rootView.findViewById(R.id.view_vip_custom_content_tv);

    private SweetYMDHMDialog dialog;

    public VipCustomAttributeView(Activity activity, LinearLayout parentLayout, VipAttributeValueVo vo, int type) {
        super(activity, parentLayout, vo, type);
        nameTv.setText(attributeValue.getAttributeName());
        // Type 0 is editable and empty, with a hint built from the attribute name; type 1 is
        // editable and shows the current value; type 2 shows the value read-only.
        switch (type) {
            case 0:
                editable = true;
                contentTv.setHint(String.format("请设置%s", attributeValue.getAttributeName()));
                break;
            case 1:
                editable = true;
                contentTv.setText(attributeValue.getAttributeValue());
                break;
            case 2:
                contentTv.setText(attributeValue.getAttributeValue());
                break;
            // Any other type shows no value and leaves `editable` as the superclass set it.
            default:
                break;
        }

        // The dialog callback refers to the `dialog` field, which is assigned only when this
        // constructor returns; the null checks keep the callback from failing before then.
        dialog = new SweetYMDHMDialog(activity, new MonthSelectView.CallBack() {
            @Override
            public void confirm(int year, int month, int date, int hourOfDay, int minute) {
                // The parts are joined without zero padding and the seconds are fixed at 00, so a
                // minute of 5 ends in ":5:00".
                String value = year + "-" + month + "-" + date + " " + hourOfDay + ":" + minute + ":00";
                attributeValue.setAttributeValue(value);
                contentTv.setText(value);
                // The value is stored in the attribute before the dialog is dismissed, so a later
                // `getValue` call sees the chosen time.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void cancel() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }, 2);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && editable) {
                    dialog.show();
                }
            }
        });
    }

    @Override
    public String getValue() {
        // Only a required attribute with an empty value falls back to `defaultValue`. Optional
        // attributes, and required ones that have a value, go through `OptionFormatter.format`.
        if (attributeValue.getIsRequired() == 1) {
            if (attributeValue.getAttributeValue().equals("")) {
                return defaultValue;
            } else {
                return OptionFormatter.format(attributeValue);
            }
        } else {
            return OptionFormatter.format(attributeValue);
        }
    }

    @Override
    public void showRequired() {
        requiredTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRequired() {
        // INVISIBLE, rather than GONE, keeps the marker's space, so the name text does not shift
        // when the required state changes.
        requiredTv.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_vip_custom_layout;
    }
}
