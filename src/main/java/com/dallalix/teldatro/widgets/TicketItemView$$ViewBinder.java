/*
 * Fills TicketItemView's three text fields with the views that have the matching ids in the
 * inflated view_ticket_item layout, and nulls them on unbind. A missing id or a non-TextView fails
 * when the row is built, in TicketItemView.initGoodsView.
 */
package com.dallalix.teldatro.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

public class TicketItemView$$ViewBinder<T extends com.dallalix.teldatro.widgets.TicketItemView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text after each id only labels the failure message for that field.
    view = finder.findRequiredView(source, R.id.ticket_order_item_num, "field 'mINum'");
    target.mINum = finder.castView(view, R.id.ticket_order_item_num, "field 'mINum'");
    view = finder.findRequiredView(source, R.id.ticket_order_item_id, "field 'mId'");
    target.mId = finder.castView(view, R.id.ticket_order_item_id, "field 'mId'");
    view = finder.findRequiredView(source, R.id.ticket_order_item_name, "field 'mIName'");
    target.mIName = finder.castView(view, R.id.ticket_order_item_name, "field 'mIName'");
  }

  @Override
  public void unbind(T target) {
    target.mINum = null;
    target.mId = null;
    target.mIName = null;
  }
}
