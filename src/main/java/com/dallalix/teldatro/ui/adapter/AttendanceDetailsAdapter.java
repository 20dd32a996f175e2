/*
 * Supplies attendance detail rows by building one AttendanceDetailsItemView per call;
 * BaseCustomViewAdapter calls createCustomView and handles the rest.
 */
package com.dallalix.teldatro.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.dallalix.teldatro.ui.base.BaseCustomViewWithSetData;
import com.dallalix.teldatro.widgets.AttendanceDetailsItemView;

public class AttendanceDetailsAdapter extends BaseCustomViewAdapter {
    

    @Override
    public BaseCustomViewWithSetData createCustomView(Activity activity, ViewGroup parent) {

        return createDetailsItemView(activity, parent);
    }

    public AttendanceDetailsAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Returns the concrete view type so callers can build a detail row without casting.
     */
    public AttendanceDetailsItemView createDetailsItemView(Activity activity, ViewGroup parent) {

        AttendanceDetailsItemView view = new AttendanceDetailsItemView(activity, parent);

        return view;
    }
}
