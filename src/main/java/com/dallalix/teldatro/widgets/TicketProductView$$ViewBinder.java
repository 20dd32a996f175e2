/*
 * Binds the five text views of a TicketProductView: name, discount, original price, discount price
 * and quantity. Each one is looked up by id in the source view and stored in the matching target
 * field, and unbind sets all five back to null so the target no longer holds the views.
 */
package com.dallalix.teldatro.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class TicketProductView$$ViewBinder<T extends com.dallalix.teldatro.widgets.TicketProductView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // Each lookup is required: a missing id stops binding with an error naming the field, so
        // the layout must contain all five ids.
        target.mName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ticket_order_product_name, "field 'mName'"), R.id.ticket_order_product_name, "field 'mName'");
        target.mDiscount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ticket_order_product_discount, "field 'mDiscount'"), R.id.ticket_order_product_discount, "field 'mDiscount'");
        target.mPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ticket_order_product_price, "field 'mPrice'"), R.id.ticket_order_product_price, "field 'mPrice'");
        target.mDiscountPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ticket_order_product_price_discount, "field 'mDiscountPrice'"), R.id.ticket_order_product_price_discount, "field 'mDiscountPrice'");
        target.mQuantity = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ticket_order_product_quantity, "field 'mQuantity'"), R.id.ticket_order_product_quantity, "field 'mQuantity'");
    }

    @Override
    public void unbind(T target) {
        target.mName = null;
        target.mDiscount = null;
        target.mPrice = null;
        target.mDiscountPrice = null;
        target.mQuantity = null;
    }
}
