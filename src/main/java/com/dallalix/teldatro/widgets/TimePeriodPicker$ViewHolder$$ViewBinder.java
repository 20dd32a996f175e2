/*
 * Binds one grid cell of TimePeriodPicker: the container layout and the time text view are looked
 * up by id in the item view and stored in the holder, then cleared on unbind.
 */
package com.dallalix.teldatro.widgets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class TimePeriodPicker$ViewHolder$$ViewBinder<T extends TimePeriodPicker.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // Both ids are required in each item layout.
        target.mContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.item_time_container, "field 'mContainer'"), R.id.item_time_container, "field 'mContainer'");
        target.mTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_time_text, "field 'mTime'"), R.id.item_time_text, "field 'mTime'");
    }

    @Override
    public void unbind(T target) {
        target.mContainer = null;
        target.mTime = null;
    }
}
