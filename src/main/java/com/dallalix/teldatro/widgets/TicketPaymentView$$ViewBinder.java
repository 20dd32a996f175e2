/*
 * Copies the two text views of a TicketPaymentView layout into the target's mMethod and mTotal
 * fields, and clears both fields again on unbind.
 */
package com.dallalix.teldatro.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class TicketPaymentView$$ViewBinder<T extends com.dallalix.teldatro.widgets.TicketPaymentView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // Both lookups are required, so binding stops with an error that names the field if the
        // layout lacks either id.
        target.mMethod = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ticket_payment_method, "field 'mMethod'"), R.id.ticket_payment_method, "field 'mMethod'");
        target.mTotal = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ticket_payment_total, "field 'mTotal'"), R.id.ticket_payment_total, "field 'mTotal'");
    }

    @Override
    public void unbind(T target) {
        target.mMethod = null;
        target.mTotal = null;
    }
}
