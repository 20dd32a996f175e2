/*
 * Generated ButterKnife binder that wires the month selector's eleven layout views into its
 * package-private fields and clears them again. bind runs a lookup-then-cast pair for each id
 * against the given source, and unbind sets the same fields to null so the target stops holding
 * the views. The selector's initialize dereferences these fields, so they have to be bound before
 * it runs.
 */
package com.dallalix.teldatro.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.teldatro.framework.widgets.wheelview.WheelView;

public class MonthSelectView$$ViewBinder<T extends MonthSelectView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source and uses the quoted field
        // description in its message; castView then converts the found view to the field's
        // declared type, here TextView.
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
        target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
        view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
        target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
        // The five wheel fields are cast to WheelView; the four icon labels that follow go back to
        // TextView.
        view = finder.findRequiredView(source, R.id.wv_year, "field 'wvYear'");
        target.wvYear = finder.castView(view, R.id.wv_year, "field 'wvYear'");
        view = finder.findRequiredView(source, R.id.wv_month, "field 'wvMonth'");
        target.wvMonth = finder.castView(view, R.id.wv_month, "field 'wvMonth'");
        view = finder.findRequiredView(source, R.id.wv_date, "field 'wvDate'");
        target.wvDate = finder.castView(view, R.id.wv_date, "field 'wvDate'");
        view = finder.findRequiredView(source, R.id.wv_hour, "field 'wvHour'");
        target.wvHour = finder.castView(view, R.id.wv_hour, "field 'wvHour'");
        view = finder.findRequiredView(source, R.id.wv_min, "field 'wvMin'");
        target.wvMin = finder.castView(view, R.id.wv_min, "field 'wvMin'");
        view = finder.findRequiredView(source, R.id.tv_year_icon, "field 'tvYearIcon'");
        target.tvYearIcon = finder.castView(view, R.id.tv_year_icon, "field 'tvYearIcon'");
        view = finder.findRequiredView(source, R.id.tv_month_icon, "field 'tvMonthIcon'");
        target.tvMonthIcon = finder.castView(view, R.id.tv_month_icon, "field 'tvMonthIcon'");
        view = finder.findRequiredView(source, R.id.tv_date_icon, "field 'tvDateIcon'");
        target.tvDateIcon = finder.castView(view, R.id.tv_date_icon, "field 'tvDateIcon'");
        view = finder.findRequiredView(source, R.id.tv_time_icon, "field 'tvTimeIcon'");
        target.tvTimeIcon = finder.castView(view, R.id.tv_time_icon, "field 'tvTimeIcon'");
    }

    /**
     * Clears every field that bind assigned, in the same order, so the target keeps no view
     * references after unbinding.
     */
    @Override public void unbind(T target) {
        target.tvCancel = null;
        target.tvConfirm = null;
        target.wvYear = null;
        target.wvMonth = null;
        target.wvDate = null;
        target.wvHour = null;
        target.wvMin = null;
        target.tvYearIcon = null;
        target.tvMonthIcon = null;
        target.tvDateIcon = null;
        target.tvTimeIcon = null;
    }
}
