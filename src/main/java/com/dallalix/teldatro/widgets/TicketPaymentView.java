/*
 * Builds a row for one payment that shows its method name and its amount. The constructor keeps
 * the context and the payment, then inflates the layout into itself, binds the two text views and
 * fills them from resource format strings.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.IposPayment;

/**
 * 类描述: 根据支付方式显示支付金额
 */
public class TicketPaymentView extends LinearLayout {

    private Context context;
    private View view;
    @Bind(R.id.ticket_payment_method)
    TextView mMethod;
    @Bind(R.id.ticket_payment_total)
    TextView mTotal;
    private IposPayment iposPayment;

    public TicketPaymentView(Context context, IposPayment iposPayment) {
        super(context);
        this.context = context;
        this.iposPayment = iposPayment;
        initView();
    }

    private void initView() {
        // Any exception in these steps, such as one from a null payment, is caught and ignored
        // below, so the remaining text views stay unfilled.
        try {
            view = View.inflate(context, R.layout.view_ticket_payment, this);
            // View.inflate with this as root returns this, so the bind fills this view's own
            // mMethod and mTotal.
            ButterKnife.bind(view);
            mMethod.setText(context.getResources().getString(R.string.ticket_order_payment_method, iposPayment.getPaymentName()));
            mTotal.setText(context.getResources().getString(R.string.ticket_order_payment_sales_total, "" + iposPayment.getPrice()));
        } catch (Exception e) {

        }

    }
}
