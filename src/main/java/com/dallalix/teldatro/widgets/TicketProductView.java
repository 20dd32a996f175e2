/*
 * Displays one ticket or goods line. The constructor stores the goods item and calls initPosView,
 * which inflates the product layout into this view, binds the five text views and writes the
 * item's name, guide price, discount, price and quantity into them. A failure while filling shows
 * a data-error toast instead.
 */
package com.dallalix.teldatro.widgets;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.IposGoods;
import com.teldatro.framework.utils.ToastUtils;

/**
 * 类描述: 门票或者商品展示
 */
public class TicketProductView extends LinearLayout {

    private Context context;
    private View view;
    @Bind(R.id.ticket_order_product_name)
    TextView mName;//名称
    @Bind(R.id.ticket_order_product_discount)
    TextView mDiscount;//折扣
    @Bind(R.id.ticket_order_product_price)
    TextView mPrice;//原价
    @Bind(R.id.ticket_order_product_price_discount)
    TextView mDiscountPrice;//折扣价
    @Bind(R.id.ticket_order_product_quantity)
    TextView mQuantity;//数量
    private IposGoods iposGoods;

    public TicketProductView(Context context, IposGoods iposGoods) {
        super(context);
        this.context = context;
        this.iposGoods = iposGoods;
        initPosView();
    }

    private void initPosView() {
        try {
            view = View.inflate(context, R.layout.view_ticket_product, this);
            // With this as root, View.inflate returns this view, so binding it fills its own
            // annotated fields.
            ButterKnife.bind(view);
            mName.setText(iposGoods.getGoodsName());
            // Concatenating with an empty string hands setText a string, so a numeric value is
            // shown as text.
            mPrice.setText("" + iposGoods.getGuidePrice());
            mDiscount.setText("" + iposGoods.getDiscount());
            mDiscountPrice.setText("" + iposGoods.getPrice());
            mQuantity.setText("" + iposGoods.getQuantity());
        } catch (Exception e) {
            ToastUtils.showToast(context, context.getResources().getString(R.string.get_data_exception));
        }


    }

}
