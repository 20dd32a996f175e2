/*
 * Binds the six views of a TimePeriodPicker into the target's fields: the cancel, title and
 * confirm text, the grid, the tab bar and the cbSelect text view. Unbind sets all six to null.
 */
package com.dallalix.teldatro.widgets;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class TimePeriodPicker$$ViewBinder<T extends TimePeriodPicker> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // Every lookup is required, so binding stops with an error naming the field if an id is
        // absent from the layout.
        target.mCancel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time_period_cancel, "field 'mCancel'"), R.id.time_period_cancel, "field 'mCancel'");
        target.mTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time_period_title, "field 'mTitle'"), R.id.time_period_title, "field 'mTitle'");
        target.mConfirm = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time_period_confirm, "field 'mConfirm'"), R.id.time_period_confirm, "field 'mConfirm'");
        target.mGrid = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.time_period_gird, "field 'mGrid'"), R.id.time_period_gird, "field 'mGrid'");
        target.mTab = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.time_period_tab, "field 'mTab'"), R.id.time_period_tab, "field 'mTab'");
        // cbSelect is found and cast as a TextView, so the view with this id must be a TextView or
        // a subclass of it.
        target.cbSelect = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time_period_cb, "field 'cbSelect'"), R.id.time_period_cb, "field 'cbSelect'");
    }

    @Override
    public void unbind(T target) {
        target.mCancel = null;
        target.mTitle = null;
        target.mConfirm = null;
        target.mGrid = null;
        target.mTab = null;
        target.cbSelect = null;
    }
}
