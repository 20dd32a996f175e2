/*
 * Fills each view-typed field of a TicketInfoDialog with the widget that has the matching id
 * inside the view passed as source, and sets those fields back to null on unbind. ButterKnife runs
 * bind when TicketInfoDialog.onCreateView calls ButterKnife.bind(this, view) on the freshly
 * inflated dialog_ticket_detail layout. After that, the dialog's setup and click-handling code
 * reads these fields directly. So the ids here must exist in that layout and have the widget types
 * the fields declare.
 */
package com.dallalix.teldatro.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dallalix.teldatro.R;

/**
 * The type parameter lets a subclass of TicketInfoDialog reuse this binder, since the binder only
 * touches fields declared on TicketInfoDialog.
 */
public class TicketInfoDialog$$ViewBinder<T extends com.dallalix.teldatro.widgets.TicketInfoDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view just long enough for the cast and assignment that follow
    // it.
    View view;
    // findRequiredView fails with an error quoting the 'field ...' text if the id is absent from
    // source, so a layout edit that drops or renames an id breaks the dialog when it opens rather
    // than later.
    view = finder.findRequiredView(source, R.id.ticket_detail_deptname, "field 'mDeptName'");
    // castView converts the found view to the field's declared type, so a layout that uses a
    // different widget class for this id fails here instead of at the first setText call.
    target.mDeptName = finder.castView(view, R.id.ticket_detail_deptname, "field 'mDeptName'");
    view = finder.findRequiredView(source, R.id.ticket_detail_close, "field 'mClose'");
    target.mClose = finder.castView(view, R.id.ticket_detail_close, "field 'mClose'");
    view = finder.findRequiredView(source, R.id.ticket_detail_number, "field 'mTicketNum'");
    target.mTicketNum = finder.castView(view, R.id.ticket_detail_number, "field 'mTicketNum'");
    view = finder.findRequiredView(source, R.id.ticket_detail_time, "field 'mTicketTime'");
    target.mTicketTime = finder.castView(view, R.id.ticket_detail_time, "field 'mTicketTime'");
    view = finder.findRequiredView(source, R.id.ticket_detail_cashier, "field 'mCashier'");
    target.mCashier = finder.castView(view, R.id.ticket_detail_cashier, "field 'mCashier'");
    view = finder.findRequiredView(source, R.id.ticket_detail_exectuer, "field 'mExecuter'");
    target.mExecuter = finder.castView(view, R.id.ticket_detail_exectuer, "field 'mExecuter'");
    view = finder.findRequiredView(source, R.id.ticket_detail_machine, "field 'mMachine'");
    target.mMachine = finder.castView(view, R.id.ticket_detail_machine, "field 'mMachine'");
    // This container and the payment container further down get their children added and removed
    // at run time, which is why they are bound as LinearLayout rather than plain View.
    view = finder.findRequiredView(source, R.id.ticket_detail_product_layout, "field 'mProductLayout'");
    target.mProductLayout = finder.castView(view, R.id.ticket_detail_product_layout, "field 'mProductLayout'");
    view = finder.findRequiredView(source, R.id.ticket_detail_total_number, "field 'mTotalNumber'");
    target.mTotalNumber = finder.castView(view, R.id.ticket_detail_total_number, "field 'mTotalNumber'");
    view = finder.findRequiredView(source, R.id.ticket_detail_total_sales, "field 'mTotalSales'");
    target.mTotalSales = finder.castView(view, R.id.ticket_detail_total_sales, "field 'mTotalSales'");
    view = finder.findRequiredView(source, R.id.ticket_detail_discount_sales, "field 'mDiscount'");
    target.mDiscount = finder.castView(view, R.id.ticket_detail_discount_sales, "field 'mDiscount'");
    view = finder.findRequiredView(source, R.id.ticket_detail_payment_received, "field 'mReceived'");
    target.mReceived = finder.castView(view, R.id.ticket_detail_payment_received, "field 'mReceived'");
    view = finder.findRequiredView(source, R.id.ticket_detail_paid, "field 'mPaid'");
    target.mPaid = finder.castView(view, R.id.ticket_detail_paid, "field 'mPaid'");
    view = finder.findRequiredView(source, R.id.ticket_detail_payment_layout, "field 'mPaymentLayout'");
    target.mPaymentLayout = finder.castView(view, R.id.ticket_detail_payment_layout, "field 'mPaymentLayout'");
    view = finder.findRequiredView(source, R.id.ticket_detail_next, "field 'mNext'");
    target.mNext = finder.castView(view, R.id.ticket_detail_next, "field 'mNext'");
    view = finder.findRequiredView(source, R.id.ticket_detail_previous, "field 'mPrevious'");
    target.mPrevious = finder.castView(view, R.id.ticket_detail_previous, "field 'mPrevious'");
    // The mPlay container is the click target for playing, while mPlayBtn below is only the icon
    // whose image and visibility the dialog changes.
    view = finder.findRequiredView(source, R.id.ticket_detail_play, "field 'mPlay'");
    target.mPlay = finder.castView(view, R.id.ticket_detail_play, "field 'mPlay'");
    view = finder.findRequiredView(source, R.id.ticket_detail_play_btn, "field 'mPlayBtn'");
    target.mPlayBtn = finder.castView(view, R.id.ticket_detail_play_btn, "field 'mPlayBtn'");
    view = finder.findRequiredView(source, R.id.ticket_detail_product_header, "field 'mProductHeader'");
    target.mProductHeader = finder.castView(view, R.id.ticket_detail_product_header, "field 'mProductHeader'");
    view = finder.findRequiredView(source, R.id.ticket_detail_ticket_product_header, "field 'mTicketHeader'");
    target.mTicketHeader = finder.castView(view, R.id.ticket_detail_ticket_product_header, "field 'mTicketHeader'");
    // The info-section layouts bound from here to the end are shown or hidden as whole blocks
    // depending on the ticket type, instead of toggling each text view inside them.
    view = finder.findRequiredView(source, R.id.ticket_detail_pos_info_layout, "field 'mPosInfoLayout'");
    target.mPosInfoLayout = finder.castView(view, R.id.ticket_detail_pos_info_layout, "field 'mPosInfoLayout'");
    view = finder.findRequiredView(source, R.id.ticket_detail_handle_layout, "field 'mHandle'");
    target.mHandle = finder.castView(view, R.id.ticket_detail_handle_layout, "field 'mHandle'");
    view = finder.findRequiredView(source, R.id.ticket_detail_executer_layout, "field 'mExecuterLayout'");
    target.mExecuterLayout = finder.castView(view, R.id.ticket_detail_executer_layout, "field 'mExecuterLayout'");
    view = finder.findRequiredView(source, R.id.ticket_detail_cashier_layout, "field 'mCashierLayout'");
    target.mCashierLayout = finder.castView(view, R.id.ticket_detail_cashier_layout, "field 'mCashierLayout'");
    view = finder.findRequiredView(source, R.id.ticket_detail_machine_layout, "field 'mMachineLayout'");
    target.mMachineLayout = finder.castView(view, R.id.ticket_detail_machine_layout, "field 'mMachineLayout'");
  }

  @Override
  public void unbind(T target) {
    // Unbind clears every field that bind set, so the dialog stops holding references to the old
    // view hierarchy; code that runs after unbind would see nulls.
    target.mDeptName = null;
    target.mClose = null;
    target.mTicketNum = null;
    target.mTicketTime = null;
    target.mCashier = null;
    target.mExecuter = null;
    target.mMachine = null;
    target.mProductLayout = null;
    target.mTotalNumber = null;
    target.mTotalSales = null;
    target.mDiscount = null;
    target.mReceived = null;
    target.mPaid = null;
    target.mPaymentLayout = null;
    target.mNext = null;
    target.mPrevious = null;
    target.mPlay = null;
    target.mPlayBtn = null;
    target.mProductHeader = null;
    target.mTicketHeader = null;
    target.mPosInfoLayout = null;
    target.mHandle = null;
    target.mExecuterLayout = null;
    target.mCashierLayout = null;
    target.mMachineLayout = null;
  }
}
