/*
 * Shows one custom date attribute as a row whose content text opens a bottom-sheet calendar. The
 * constructor inflates the row through the base class and builds the dialog in initCalendar. It
 * then applies the mode: 0 and 1 make the row editable, and 1 and 2 show the stored value. Picking
 * a day writes a year-month-day string into the shared attributeValue and onto the row, and
 * getValue later formats that same object. The dialog's cancel button stores "-1" as the value
 * instead.
 */
package com.dallalix.teldatro.membership.widgets.vipattribute;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.membership.model.VipAttributeValueVo;
import com.dallalix.teldatro.module.cruiseshop.view.calendar.CalendarDay;
import com.dallalix.teldatro.module.cruiseshop.view.calendar.MaterialCalendarView;
import com.dallalix.teldatro.module.cruiseshop.view.calendar.OnDateChangedListener;
import com.teldatro.framework.utils.OptionFormatter;

public class VipCustomDateView extends VipCustomView {

    protected TextView requiredTextView;
    protected TextView nameTextView;
    protected TextView contentTextView;
    private BottomSheetDialog dialog;
    private MaterialCalendarView calendarView;
    private TextView cancelTextView;
    private String initialValue = "-1";
    private static final String logTag2 = "VipCustomDateView";

    public VipCustomDateView(Context context, LinearLayout rootView, VipAttributeValueVo data, int mode ) {
        super(context, rootView, data, mode);

        requiredTextView = this.rootView.findViewById(R.id.view_vip_custom_required_tv);
        nameTextView = this.rootView.findViewById(R.id.view_vip_custom_name_tv);
        contentTextView = this.rootView.findViewById(R.id.view_vip_custom_content_tv);
        initCalendar(data);
        // Both the content text and the whole row open the dialog. The editable check runs at
        // click time, so it sees the value that the mode switch below assigns.
        contentTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != dialog && editable) {
                    dialog.show();
                }
            }
        });
        nameTextView.setText(data.getAttributeName());

        // Mode 0 starts empty but editable. Mode 1 is editable and shows the stored value. Mode 2
        // shows the stored value and leaves editable at the false the base class starts with. Any
        // other mode shows nothing and stays read-only.
        switch (mode) {
            case 0:
                editable = true;
                break;
            case 1:
                editable = true;
                contentTextView.setText(this.attributeValue.getAttributeValue());
                break;
            case 2:
                contentTextView.setText(this.attributeValue.getAttributeValue());
                break;
            default:
                    break;
        }
    }

    private void initCalendar(VipAttributeValueVo data) {
        // Builds the dialog once per view; every listener below closes over this instance and over
        // the shared attributeValue.
        dialog = new BottomSheetDialog(context);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_view_custom_calendar, null);

        cancelTextView = dialogView.findViewById(R.id.view_vip_custom_date_cancel_tv);
        calendarView = dialogView.findViewById(R.id.view_vip_custom_date_calendar_mcv);
        Log.d(logTag2, "initview: " + data.getAttributeValue());

        calendarView.setSelectionMode(1);
        calendarView.setOnDateChangedListener(new OnDateChangedListener() {
            @Override
            public void onDateChanged(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                int year = date.getYear();
                // CalendarDay months count from zero here, hence the +1. The parts are not zero
                // padded, so month index 2 and day 5 make the string end in "-3-5".
                int month = date.getMonth() + 1;
                int day = date.getDay();
                // The value is stored in attributeValue, which getValue formats later; the text
                // view only mirrors it.
                attributeValue.setAttributeValue(year + "-" + month + "-" + day);
                contentTextView.setText(attributeValue.getAttributeValue());
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        });
        cancelTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel stores "-1" without touching the row text, so the row can still show an
                // earlier date while getValue formats "-1".
                attributeValue.setAttributeValue("-1");
                if (null != dialog && editable) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(dialogView);

        // The whole row opens the dialog as well, guarded by the same editable check as the
        // content text.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog && editable) {
                    dialog.show();
                }
            }
        });
    }

    @Override
    public String getValue() {
        // Only the empty string counts as missing for a required date; a null value or the "-1"
        // left by cancel go to the formatter.
        if (attributeValue.getIsRequired() == 1) {
            if ("".equals(attributeValue.getAttributeValue())) {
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
        requiredTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRequired() {
        // INVISIBLE rather than GONE keeps the marker's space, so the row does not shift when it
        // is hidden.
        requiredTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_vip_custom_layout;
    }

}
